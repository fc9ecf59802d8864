/*
 * Selects the HUD layout from a config string, matched case-insensitively with Locale.ROOT. An
 * unrecognised name falls back to COMPACT, and configValue returns the exact name, which parses
 * back to the same constant.
 */
package com.welnenor.explorerskit.client.hud;

import java.util.Locale;

public enum AdventureHudStyle {
    COMPACT,
    CLASSIC,
    TECHNICAL;

    public static AdventureHudStyle fromConfig(String value) {
        try {
            // value must not be null, since only IllegalArgumentException is caught.
            return AdventureHudStyle.valueOf(value.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException exception) {
            return COMPACT;
        }
    }

    public String configValue() {
        return name();
    }
}
