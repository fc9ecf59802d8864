/*
 * Lists the HUD warnings, each with a translation key that is turned into text when drawn and a
 * priority. Outside COMPACT style, the renderer labels priority 3 as [HIGH], 2 as [MED] and 1 as
 * [LOW].
 */
package com.welnenor.explorerskit.client.hud;

public enum AdventureHudWarning {
    LOW_DURABILITY("warning.explorerskit.low_durability", 3),
    NO_BACKPACK_SPACE("warning.explorerskit.backpack_full", 3),
    INVENTORY_ALMOST_FULL("warning.explorerskit.inventory_full", 2),
    NIGHT_APPROACHING("warning.explorerskit.night_approaching", 2),
    WAYPOINT_NEARBY("warning.explorerskit.waypoint_nearby", 1);

    private final String translationKey;
    private final int priority;

    AdventureHudWarning(String translationKey, int priority) {
        this.translationKey = translationKey;
        this.priority = priority;
    }

    public String translationKey() {
        return translationKey;
    }

    public int priority() {
        return priority;
    }
}
