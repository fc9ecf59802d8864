/*
 * Minimap outline choices, with parsing from config text and translation keys for their names.
 */
package com.welnenor.explorerskit.client.minimap;

import java.util.Locale;

public enum MinimapShape {
    SQUARE,
    CIRCLE;

    /**
     * Matching ignores case; a null or unrecognised value falls back to SQUARE instead of
     * throwing.
     */
    public static MinimapShape fromConfig(String value) {
        try {
            return valueOf(value.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException | NullPointerException ignored) {
            return SQUARE;
        }
    }

    public String displayNameKey() {
        return "screen.explorerskit.hub.minimap_shape." + name().toLowerCase(Locale.ROOT);
    }
}
