/*
 * Sorts waypoints into six fixed groups, each with a translation key and a default folder name;
 * byName turns stored text back into a group, and infer derives one from an icon and a death flag
 * when no group was stored.
 */
package com.welnenor.explorerskit.waypoint;

import java.util.Locale;

public enum WaypointCategory {
    HOME,
    MINE,
    VILLAGE,
    PORTAL,
    DANGER,
    CUSTOM;

    /**
     * Lowercases with Locale.ROOT so the key does not vary with the system locale, e.g. PORTAL
     * gives waypoint.explorerskit.category.portal.
     */
    public String translationKey() {
        return "waypoint.explorerskit.category." + name().toLowerCase(Locale.ROOT);
    }

    public String defaultFolder() {
        return switch (this) {
            case HOME -> "Home";
            case MINE -> "Mine";
            case VILLAGE -> "Village";
            case PORTAL -> "Portal";
            case DANGER -> "Danger";
            case CUSTOM -> "Custom";
        };
    }

    /**
     * valueOf is case-sensitive, so "home" or any unknown text falls back to CUSTOM instead of
     * throwing.
     */
    public static WaypointCategory byName(String name) {
        try {
            return valueOf(name);
        } catch (IllegalArgumentException ignored) {
            return CUSTOM;
        }
    }

    public static WaypointCategory infer(WaypointIcon icon, boolean deathPoint) {
        // A death flag wins over the icon; a DEATH icon without the flag still maps to DANGER.
        if (deathPoint) {
            return DANGER;
        }
        return switch (icon) {
            case HOME -> HOME;
            case MINE -> MINE;
            case VILLAGE -> VILLAGE;
            case PORTAL -> PORTAL;
            case DANGER, DEATH -> DANGER;
            case STAR, GENERIC -> CUSTOM;
        };
    }
}
