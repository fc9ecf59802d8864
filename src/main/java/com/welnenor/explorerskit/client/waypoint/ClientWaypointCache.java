/*
 * Keeps the client's copy of the synced waypoint list, replaced as a whole on each sync and
 * emptied on clear. The list is stored sorted and unmodifiable. all() hands out a new list and
 * find() hands out a copied entry, so callers cannot alter the stored list. A revision counter
 * goes up on every replace or clear, so a reader can tell the list changed by comparing the
 * number.
 */
package com.welnenor.explorerskit.client.waypoint;

import com.welnenor.explorerskit.waypoint.WaypointData;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

public final class ClientWaypointCache {
    private static List<WaypointData> waypoints = List.of();
    private static int revision;

    private ClientWaypointCache() {
    }

    /**
     * Each entry is stored as its copy() result. The comparator is reversed as a whole, so death
     * points (true sorts after false) come first, and within each group the newest createdGameTime
     * comes first.
     */
    public static void replaceAll(List<WaypointData> syncedWaypoints) {
        waypoints = syncedWaypoints.stream()
                .map(WaypointData::copy)
                .sorted(Comparator.comparing(WaypointData::deathPoint)
                        .thenComparing(WaypointData::createdGameTime)
                        .reversed())
                .toList();
        revision++;
    }

    public static List<WaypointData> all() {
        return new ArrayList<>(waypoints);
    }

    public static Optional<WaypointData> find(UUID waypointId) {
        return waypoints.stream()
                .filter(waypoint -> waypoint.id().equals(waypointId))
                .findFirst()
                .map(WaypointData::copy);
    }

    public static int size() {
        return waypoints.size();
    }

    public static long deathPointCount() {
        return waypoints.stream().filter(WaypointData::deathPoint).count();
    }

    public static int revision() {
        return revision;
    }

    public static void clear() {
        waypoints = List.of();
        revision++;
    }
}
