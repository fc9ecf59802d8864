/*
 * Holds the client-wide minimap on/off flag and the surface/cave mode as static fields. Every mode
 * change clears MinimapDataCache and FullscreenMapCache so both rebuild for the new mode. When
 * DEBUG_MODE is on, each change is logged.
 */
package com.welnenor.explorerskit.client.minimap;

import com.welnenor.explorerskit.ExplorerKitMod;
import com.welnenor.explorerskit.config.ClientConfig;
import com.welnenor.explorerskit.config.CommonConfig;

public final class MinimapState {
    private static boolean enabled = true;
    private static MinimapMode mode = MinimapMode.SURFACE;

    private MinimapState() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Reading the mode also enforces the config. If cave mode is active but disabled in config, it
     * falls back to SURFACE and clears both caches, so this method returns a mode the config
     * allows.
     */
    public static MinimapMode mode() {
        if (mode == MinimapMode.CAVE && !ClientConfig.MINIMAP_CAVE_MODE_ENABLED.get()) {
            mode = MinimapMode.SURFACE;
            MinimapDataCache.clear();
            FullscreenMapCache.clear();
        }
        return mode;
    }

    /**
     * Reads the field directly without the config check, so it can still report CAVE until mode()
     * has run.
     */
    public static boolean isCaveMode() {
        return mode == MinimapMode.CAVE;
    }

    public static boolean toggle() {
        enabled = !enabled;
        logState();
        return enabled;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
        logState();
    }

    public static MinimapMode toggleMode() {
        mode = mode == MinimapMode.SURFACE ? MinimapMode.CAVE : MinimapMode.SURFACE;
        MinimapDataCache.clear();
        FullscreenMapCache.clear();
        logMode();
        return mode;
    }

    private static void logState() {
        if (CommonConfig.DEBUG_MODE.get()) {
            ExplorerKitMod.LOGGER.info("MiniMap toggled: {}", enabled ? "ON" : "OFF");
        }
    }

    private static void logMode() {
        if (CommonConfig.DEBUG_MODE.get()) {
            ExplorerKitMod.LOGGER.info("MiniMap mode changed: {}", mode.name());
        }
    }
}
