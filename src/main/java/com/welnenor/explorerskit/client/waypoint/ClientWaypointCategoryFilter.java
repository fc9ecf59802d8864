/*
 * Holds one client-wide category selection used to filter waypoints, where null means every
 * category matches. next() cycles from all, through each WaypointCategory in declaration order,
 * and back to all; displayName() gives the label for the current state.
 */
package com.welnenor.explorerskit.client.waypoint;

import com.welnenor.explorerskit.waypoint.WaypointCategory;
import com.welnenor.explorerskit.waypoint.WaypointData;

import net.minecraft.network.chat.Component;

public final class ClientWaypointCategoryFilter {
    private static WaypointCategory category;

    private ClientWaypointCategoryFilter() {
    }

    public static boolean matches(WaypointData waypoint) {
        return category == null || waypoint.category() == category;
    }

    public static void next() {
        if (category == null) {
            category = WaypointCategory.values()[0];
            return;
        }
        // With three categories, ordinal 2 gives nextIndex 3, which equals the length, so the
        // selection goes back to null (all).
        int nextIndex = category.ordinal() + 1;
        category = nextIndex >= WaypointCategory.values().length ? null : WaypointCategory.values()[nextIndex];
    }

    public static Component displayName() {
        return category == null
                ? Component.m_237115_("waypoint.explorerskit.category.all")
                : Component.m_237115_(category.translationKey());
    }

    public static WaypointCategory category() {
        return category;
    }
}
