/*
 * Checks that a saved waypoint tag without the Category, Folder and Visible keys still loads. The
 * test builds the nested save tag by hand: a Players list with one entry holding the Owner and its
 * Waypoints list. The loaded waypoint must take its category from WaypointCategory.infer with the
 * icon and true, that category's default folder, and visible set to true.
 */
package com.welnenor.explorerskit.waypoint;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class WaypointSavedDataTest {
    private static final UUID OWNER = UUID.randomUUID();

    @Test
    void tagWrittenBeforeCategoriesLoadsWithInferredDefaults() {
        CompoundTag old = WaypointData.create(OWNER, "Old death", Level.f_46428_, 0, 70, 0, 0xFF0000, WaypointIcon.GENERIC,
                WaypointCategory.CUSTOM, true, true, 5L).save();
        // Removing the keys leaves only the fields that the loader must fill in itself.
        old.m_128473_("Category");
        old.m_128473_("Folder");
        old.m_128473_("Visible");
        CompoundTag player = new CompoundTag();
        player.m_128362_("Owner", OWNER);
        ListTag waypoints = new ListTag();
        waypoints.add(old);
        player.m_128365_("Waypoints", waypoints);
        ListTag players = new ListTag();
        players.add(player);
        CompoundTag root = new CompoundTag();
        root.m_128365_("Players", players);

        List<WaypointData> loaded = WaypointSavedData.load(root).getWaypoints(OWNER);

        WaypointCategory inferred = WaypointCategory.infer(WaypointIcon.GENERIC, true);
        assertEquals(inferred, loaded.get(0).category());
        assertEquals(inferred.defaultFolder(), loaded.get(0).folder());
        assertTrue(loaded.get(0).visible());
    }
}
