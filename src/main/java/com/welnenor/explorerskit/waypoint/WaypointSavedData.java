/*
 * Keeps every player's waypoints in one saved-data object, keyed by owner UUID, and converts it to
 * and from a Players list holding one Waypoints list per owner. get fetches or creates the shared
 * instance under DATA_NAME. getWaypoints hands out copies, while findMutable, addWaypoint,
 * removeWaypoint and trimOldestDeathPoints work on the stored lists. The last three call m_77762_
 * after they change a list.
 */
package com.welnenor.explorerskit.waypoint;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

public class WaypointSavedData extends SavedData {
    private static final String DATA_NAME = "explorerskit_waypoints";
    private final Map<UUID, List<WaypointData>> waypointsByPlayer = new HashMap<>();

    /**
     * Passes load for data already stored and the no-argument constructor for a fresh store, both
     * under DATA_NAME.
     */
    public static WaypointSavedData get(MinecraftServer server) {
        return server.m_129783_().m_8895_().m_164861_(
                WaypointSavedData::load,
                WaypointSavedData::new,
                DATA_NAME
        );
    }

    public static WaypointSavedData load(CompoundTag tag) {
        WaypointSavedData data = new WaypointSavedData();
        // 10 is the compound tag type id
        ListTag players = tag.m_128437_("Players", 10);
        // A player entry replaces any earlier entry with the same Owner, since put overwrites the
        // map value.
        for (int playerIndex = 0; playerIndex < players.size(); playerIndex++) {
            CompoundTag playerTag = players.m_128728_(playerIndex);
            UUID owner = playerTag.m_128342_("Owner");
            ListTag waypointTags = playerTag.m_128437_("Waypoints", 10);
            List<WaypointData> waypoints = new ArrayList<>();
            for (int waypointIndex = 0; waypointIndex < waypointTags.size(); waypointIndex++) {
                waypoints.add(WaypointData.load(waypointTags.m_128728_(waypointIndex)));
            }
            data.waypointsByPlayer.put(owner, waypoints);
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag players = new ListTag();
        for (Map.Entry<UUID, List<WaypointData>> entry : waypointsByPlayer.entrySet()) {
            CompoundTag playerTag = new CompoundTag();
            playerTag.m_128362_("Owner", entry.getKey());
            ListTag waypointTags = new ListTag();
            entry.getValue().stream()
                    .sorted(Comparator.comparingLong(WaypointData::createdGameTime))
                    .map(WaypointData::save)
                    .forEach(waypointTags::add);
            playerTag.m_128365_("Waypoints", waypointTags);
            players.add(playerTag);
        }
        tag.m_128365_("Players", players);
        return tag;
    }

    /**
     * Returns copies in an unmodifiable list, so callers cannot change stored waypoints through
     * it; an unknown owner gives an empty list.
     */
    public List<WaypointData> getWaypoints(UUID owner) {
        return waypointsByPlayer.getOrDefault(owner, List.of()).stream()
                .map(WaypointData::copy)
                .toList();
    }

    /**
     * Counts the stored list directly, without making copies.
     */
    public int countWaypoints(UUID owner) {
        return waypointsByPlayer.getOrDefault(owner, List.of()).size();
    }

    public void addWaypoint(WaypointData waypoint) {
        waypointsByPlayer.computeIfAbsent(waypoint.owner(), ignored -> new ArrayList<>()).add(waypoint);
        m_77762_();
    }

    /**
     * Unlike getWaypoints, this returns the stored instance itself, so edits to it change the held
     * data directly.
     */
    public Optional<WaypointData> findMutable(UUID owner, UUID waypointId) {
        return waypointsByPlayer.getOrDefault(owner, List.of()).stream()
                .filter(waypoint -> waypoint.id().equals(waypointId))
                .findFirst();
    }

    /**
     * Returns false both for an unknown owner and for an id not in that owner's list; m_77762_
     * runs only when something was removed.
     */
    public boolean removeWaypoint(UUID owner, UUID waypointId) {
        List<WaypointData> waypoints = waypointsByPlayer.get(owner);
        if (waypoints == null) {
            return false;
        }
        boolean removed = waypoints.removeIf(waypoint -> waypoint.id().equals(waypointId));
        if (removed) {
            m_77762_();
        }
        return removed;
    }

    /**
     * Sorts the owner's death points by creation game time and removes the oldest surplus; e.g.
     * with five death points and a limit of three, the two earliest are removed. Each removal
     * targets an instance taken from the same list, and nothing happens when the count is within
     * the limit.
     */
    public void trimOldestDeathPoints(UUID owner, int maxDeathPoints) {
        List<WaypointData> waypoints = waypointsByPlayer.get(owner);
        if (waypoints == null) {
            return;
        }

        List<WaypointData> deathPoints = waypoints.stream()
                .filter(WaypointData::deathPoint)
                .sorted(Comparator.comparingLong(WaypointData::createdGameTime))
                .toList();
        int toRemove = deathPoints.size() - maxDeathPoints;
        if (toRemove <= 0) {
            return;
        }

        for (int index = 0; index < toRemove; index++) {
            waypoints.remove(deathPoints.get(index));
        }
        m_77762_();
    }
}
