/*
 * Lists the backpack upgrade kinds; each builds its translation key from its lowercased constant
 * name.
 */
package com.welnenor.explorerskit.backpack;

import java.util.Locale;

public enum BackpackUpgrade {
    MAGNET,
    VOID,
    PICKUP_FILTER,
    CRAFTING_GRID;

    public String translationKey() {
        return "backpack.explorerskit.upgrade." + name().toLowerCase(Locale.ROOT);
    }
}
