/*
 * Names the mod's switchable features, each with a readable label that describeModules joins for
 * display.
 */
package com.welnenor.explorerskit.module;

public enum ExplorerModule {
    BACKPACKS("Backpacks"),
    MOB_HEALTH("Mob Health HUD"),
    MINIMAP("Minimap"),
    WAYPOINTS("Waypoints"),
    ADVENTURE_HUD("Adventure HUD");

    private final String displayName;

    ExplorerModule(String displayName) {
        this.displayName = displayName;
    }

    public String displayName() {
        return this.displayName;
    }
}
