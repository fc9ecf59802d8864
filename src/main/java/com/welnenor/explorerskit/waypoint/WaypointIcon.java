/*
 * Lists the marker icons, each with a translation key and a one-character label, and parses stored
 * names back with GENERIC as the fallback.
 */
package com.welnenor.explorerskit.waypoint;

import java.util.Locale;

public enum WaypointIcon {
    HOME,
    MINE,
    VILLAGE,
    PORTAL,
    DANGER,
    DEATH,
    STAR,
    GENERIC;

    public String translationKey() {
        return "waypoint.explorerskit.icon." + name().toLowerCase(Locale.ROOT);
    }

    public String visualLabel() {
        return switch (this) {
            case HOME -> "H";
            case MINE -> "M";
            case VILLAGE -> "V";
            case PORTAL -> "P";
            case DANGER -> "!";
            case DEATH -> "X";
            case STAR -> "*";
            case GENERIC -> ".";
        };
    }

    /**
     * Unlike the category parser, this also catches NullPointerException, so a null name gives
     * GENERIC, as does unknown or differently cased text.
     */
    public static WaypointIcon byName(String name) {
        try {
            return valueOf(name);
        } catch (IllegalArgumentException | NullPointerException ignored) {
            return GENERIC;
        }
    }
}
