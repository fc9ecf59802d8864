/*
 * Maps each module to its enable flag in CommonConfig, and joins all module labels into one
 * string.
 */
package com.welnenor.explorerskit.module;

import com.welnenor.explorerskit.config.CommonConfig;

import java.util.Arrays;
import java.util.stream.Collectors;

public final class ExplorerModuleManager {
    private ExplorerModuleManager() {
    }

    public static boolean isEnabled(ExplorerModule module) {
        return switch (module) {
            case BACKPACKS -> CommonConfig.ENABLE_BACKPACKS.get();
            case MOB_HEALTH -> CommonConfig.ENABLE_MOB_HEALTH_HUD.get();
            case MINIMAP -> CommonConfig.ENABLE_MINIMAP.get();
            // Waypoints need both flags to be true.
            case WAYPOINTS -> CommonConfig.ENABLE_WAYPOINTS.get()
                    && CommonConfig.WAYPOINTS_ENABLED.get();
            case ADVENTURE_HUD -> CommonConfig.ENABLE_ADVENTURE_HUD.get();
        };
    }

    /**
     * Labels follow declaration order, e.g. "Backpacks, Mob Health HUD, Minimap, Waypoints,
     * Adventure HUD".
     */
    public static String describeModules() {
        return Arrays.stream(ExplorerModule.values())
                .map(ExplorerModule::displayName)
                .collect(Collectors.joining(", "));
    }
}
