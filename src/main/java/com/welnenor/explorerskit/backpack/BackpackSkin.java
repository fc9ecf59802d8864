/*
 * Defines six backpack skins, each with a primary and accent RGB color and a translation key. The
 * color getters return opaque ARGB values, and `byName` falls back to `DEFAULT` for unknown names.
 */
package com.welnenor.explorerskit.backpack;

import java.util.Locale;

public enum BackpackSkin {
    DEFAULT(0x8B5A2B, 0x3B2412),
    FOREST(0x2F7D32, 0x12391B),
    DESERT(0xD6A44D, 0x6B3F13),
    OCEAN(0x2563EB, 0x0F2A5F),
    NETHER(0xB91C1C, 0x450A0A),
    ENDER(0x6D28D9, 0x1E1B4B);

    private final int primaryColor;
    private final int accentColor;

    BackpackSkin(int primaryColor, int accentColor) {
        this.primaryColor = primaryColor;
        this.accentColor = accentColor;
    }

    public int primaryColor() {
        // ORs full alpha onto the 24-bit RGB value, so `0x8B5A2B` becomes `0xFF8B5A2B`.
        return 0xFF000000 | primaryColor;
    }

    public int accentColor() {
        return 0xFF000000 | accentColor;
    }

    public String translationKey() {
        // The key uses the lower-cased constant name, so `FOREST` gives
        // "backpack.explorerskit.skin.forest".
        return "backpack.explorerskit.skin." + name().toLowerCase(Locale.ROOT);
    }

    /**
     * Matches the exact, case-sensitive constant name. A null or unknown name returns `DEFAULT`
     * instead of throwing.
     */
    public static BackpackSkin byName(String name) {
        try {
            return valueOf(name);
        } catch (IllegalArgumentException | NullPointerException ignored) {
            return DEFAULT;
        }
    }
}
