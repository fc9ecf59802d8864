/*
 * Fixed palette of named waypoint colors, each pairing a translation key with a 24-bit RGB value.
 * closestIndex() maps a stored color back to its palette position.
 */
package com.welnenor.explorerskit.client.waypoint;

import net.minecraft.network.chat.Component;

public enum WaypointColorOption {
    WHITE("waypoint.explorerskit.color.white", 0xFFFFFF),
    RED("waypoint.explorerskit.color.red", 0xEF4444),
    GREEN("waypoint.explorerskit.color.green", 0x22C55E),
    BLUE("waypoint.explorerskit.color.blue", 0x38BDF8),
    YELLOW("waypoint.explorerskit.color.yellow", 0xFACC15),
    PURPLE("waypoint.explorerskit.color.purple", 0xA855F7),
    ORANGE("waypoint.explorerskit.color.orange", 0xF97316);

    private final String translationKey;
    private final int color;

    WaypointColorOption(String translationKey, int color) {
        this.translationKey = translationKey;
        this.color = color;
    }

    public int color() {
        return color;
    }

    public Component displayName() {
        return Component.m_237115_(translationKey);
    }

    /**
     * Only an exact RGB match counts, after the alpha bits are masked off; e.g. 0xFF22C55E gives
     * index 2 (GREEN). Any color outside the palette returns 0, which is WHITE.
     */
    public static int closestIndex(int color) {
        int sanitized = color & 0xFFFFFF;
        for (int index = 0; index < values().length; index++) {
            if (values()[index].color == sanitized) {
                return index;
            }
        }
        return 0;
    }
}
