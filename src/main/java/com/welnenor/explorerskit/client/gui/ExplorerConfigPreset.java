/*
 * Defines five configuration presets that can be applied in one step. apply writes a fixed set of
 * common and client config values for the chosen preset. Every branch goes through the shared
 * helpers setCoreModules and requireExplorerMap, then ends with setRuntime to switch the live mob
 * health, minimap and adventure HUD states. A preset overwrites only the keys it names, and any
 * key it leaves out keeps its earlier value, so the outcome of apply depends on what was set
 * before.
 */
package com.welnenor.explorerskit.client.gui;

import com.welnenor.explorerskit.client.hud.AdventureHudState;
import com.welnenor.explorerskit.client.hud.AdventureHudStyle;
import com.welnenor.explorerskit.client.minimap.MinimapState;
import com.welnenor.explorerskit.client.mobhealth.MobHealthHudState;
import com.welnenor.explorerskit.config.ClientConfig;
import com.welnenor.explorerskit.config.CommonConfig;

import java.util.Locale;

public enum ExplorerConfigPreset {
    VANILLA_FRIENDLY,
    BALANCED,
    FULL_UTILITY,
    MINIMAL,
    PERFORMANCE;

    /**
     * Lower-cased with Locale.ROOT so the key does not vary with the user's locale; FULL_UTILITY
     * gives preset.explorerskit.full_utility.
     */
    public String translationKey() {
        return "preset.explorerskit." + name().toLowerCase(Locale.ROOT);
    }

    /**
     * The keys written differ between presets. MINIMAP_RANGE is set only by BALANCED (64) and
     * PERFORMANCE (48), so applying PERFORMANCE and then FULL_UTILITY leaves the range at 48.
     * VANILLA_FRIENDLY and MINIMAL never touch MINIMAP_UPDATE_INTERVAL_TICKS.
     */
    public void apply() {
        switch (this) {
            // Keeps all five modules but gates extras behind items: the mob health HUD needs the
            // analysis lens and waypoints need the adventurer manual. Auto pickup is off, and the
            // minimap is size 64 with mobs hidden.
            case VANILLA_FRIENDLY -> {
                setCoreModules(true, true, true, true, true);
                requireExplorerMap();
                CommonConfig.BACKPACK_AUTO_PICKUP_ENABLED.set(false);
                ClientConfig.MOB_HEALTH_HUD_REQUIRE_ANALYSIS_LENS.set(true);
                ClientConfig.MOB_HEALTH_HUD_SCALE.set(0.65D);
                ClientConfig.MOB_HEALTH_HUD_MAX_TARGET_SCAN.set(48);
                ClientConfig.MINIMAP_REQUIRE_MAP_ITEM.set(true);
                ClientConfig.MINIMAP_LOW_PERFORMANCE_MODE.set(false);
                ClientConfig.MINIMAP_SIZE.set(64);
                ClientConfig.MINIMAP_SCALE.set(0.65D);
                ClientConfig.MINIMAP_ENTITY_VERTICAL_RANGE.set(8);
                ClientConfig.MINIMAP_MAX_ENTITY_MARKERS.set(32);
                ClientConfig.MINIMAP_MAX_ENTITY_SCAN.set(128);
                ClientConfig.MINIMAP_ENTITY_UPDATE_INTERVAL_TICKS.set(12);
                ClientConfig.MINIMAP_TERRAIN_CACHE_COLUMNS.set(12288);
                CommonConfig.WAYPOINTS_REQUIRE_ADVENTURER_MANUAL.set(true);
                ClientConfig.ADVENTURE_HUD_SCALE.set(0.75D);
                ClientConfig.ADVENTURE_HUD_STYLE.set(AdventureHudStyle.COMPACT.configValue());
                ClientConfig.ADVENTURE_HUD_COMPACT_MODE.set(true);
                ClientConfig.ADVENTURE_HUD_MIN_WARNING_PRIORITY.set(2);
                ClientConfig.MINIMAP_SHOW_MOBS.set(false);
                setRuntime(true, true, true);
            }
            // Middle ground: auto pickup within 2.0 and an 80-size minimap over range 64 that
            // shows neutral mobs but hides passive and unknown ones. Warnings show from priority 1
            // upward.
            case BALANCED -> {
                setCoreModules(true, true, true, true, true);
                requireExplorerMap();
                CommonConfig.BACKPACK_AUTO_PICKUP_ENABLED.set(true);
                CommonConfig.BACKPACK_AUTO_PICKUP_RANGE.set(2.0D);
                ClientConfig.MOB_HEALTH_HUD_SCALE.set(0.75D);
                ClientConfig.MOB_HEALTH_HUD_MAX_TARGET_SCAN.set(64);
                ClientConfig.MINIMAP_SIZE.set(80);
                ClientConfig.MINIMAP_LOW_PERFORMANCE_MODE.set(false);
                ClientConfig.MINIMAP_SCALE.set(0.75D);
                ClientConfig.MINIMAP_RANGE.set(64);
                ClientConfig.MINIMAP_ENTITY_VERTICAL_RANGE.set(10);
                ClientConfig.MINIMAP_SHOW_MOBS.set(true);
                ClientConfig.MINIMAP_SHOW_PASSIVE_MOBS.set(false);
                ClientConfig.MINIMAP_SHOW_NEUTRAL_MOBS.set(true);
                ClientConfig.MINIMAP_SHOW_UNKNOWN_MOBS.set(false);
                ClientConfig.MINIMAP_MAX_ENTITY_MARKERS.set(64);
                ClientConfig.MINIMAP_MAX_ENTITY_SCAN.set(256);
                ClientConfig.MINIMAP_UPDATE_INTERVAL_TICKS.set(10);
                ClientConfig.MINIMAP_ENTITY_UPDATE_INTERVAL_TICKS.set(10);
                ClientConfig.MINIMAP_TERRAIN_CACHE_COLUMNS.set(16384);
                ClientConfig.ADVENTURE_HUD_SCALE.set(0.85D);
                ClientConfig.ADVENTURE_HUD_STYLE.set(AdventureHudStyle.COMPACT.configValue());
                ClientConfig.ADVENTURE_HUD_COMPACT_MODE.set(true);
                ClientConfig.ADVENTURE_HUD_MIN_WARNING_PRIORITY.set(1);
                setRuntime(true, true, true);
            }
            // Highest figures of the five for the keys it sets: pickup range 3.5, minimap size 96,
            // and 128 markers from up to 512 scanned entities. It also has the shortest update
            // intervals, 8 and 6 ticks. The classic HUD style goes with compact mode off and up to
            // 5 warnings.
            case FULL_UTILITY -> {
                setCoreModules(true, true, true, true, true);
                requireExplorerMap();
                CommonConfig.BACKPACK_AUTO_PICKUP_ENABLED.set(true);
                CommonConfig.BACKPACK_AUTO_PICKUP_RANGE.set(3.5D);
                ClientConfig.MOB_HEALTH_HUD_SCALE.set(0.85D);
                ClientConfig.MOB_HEALTH_HUD_MAX_TARGET_SCAN.set(128);
                ClientConfig.MINIMAP_SIZE.set(96);
                ClientConfig.MINIMAP_LOW_PERFORMANCE_MODE.set(false);
                ClientConfig.MINIMAP_SCALE.set(0.85D);
                ClientConfig.MINIMAP_ENTITY_VERTICAL_RANGE.set(14);
                ClientConfig.MINIMAP_SHOW_MOBS.set(true);
                ClientConfig.MINIMAP_SHOW_NEUTRAL_MOBS.set(true);
                ClientConfig.MINIMAP_SHOW_UNKNOWN_MOBS.set(true);
                ClientConfig.MINIMAP_SHOW_WAYPOINTS.set(true);
                ClientConfig.MINIMAP_MAX_ENTITY_MARKERS.set(128);
                ClientConfig.MINIMAP_MAX_ENTITY_SCAN.set(512);
                ClientConfig.MINIMAP_UPDATE_INTERVAL_TICKS.set(8);
                ClientConfig.MINIMAP_ENTITY_UPDATE_INTERVAL_TICKS.set(6);
                ClientConfig.MINIMAP_TERRAIN_CACHE_COLUMNS.set(32768);
                ClientConfig.ADVENTURE_HUD_SCALE.set(0.9D);
                ClientConfig.ADVENTURE_HUD_STYLE.set(AdventureHudStyle.CLASSIC.configValue());
                ClientConfig.ADVENTURE_HUD_COMPACT_MODE.set(false);
                ClientConfig.ADVENTURE_HUD_SHOW_WARNINGS.set(true);
                ClientConfig.ADVENTURE_HUD_MIN_WARNING_PRIORITY.set(1);
                ClientConfig.ADVENTURE_HUD_MAX_WARNINGS.set(5);
                setRuntime(true, true, true);
            }
            case MINIMAL -> {
                // Only backpacks and waypoints stay enabled at module level. The client minimap
                // and adventure HUD switches are also turned off, and setRuntime switches off all
                // three live displays.
                setCoreModules(true, false, false, true, false);
                requireExplorerMap();
                CommonConfig.BACKPACK_AUTO_PICKUP_ENABLED.set(false);
                ClientConfig.MINIMAP_ENABLED.set(false);
                ClientConfig.MINIMAP_LOW_PERFORMANCE_MODE.set(false);
                ClientConfig.ADVENTURE_HUD_ENABLED.set(false);
                setRuntime(false, false, false);
            }
            // Trades detail for lower cost. It uses low-performance minimap mode, a 30-tick map
            // update, and a 20-tick entity update over at most 96 scanned entities. It also has
            // the smallest terrain cache (8192 columns), every mob class hidden, only warnings of
            // priority 3 and up, and a 30-tick auto pickup cooldown.
            case PERFORMANCE -> {
                setCoreModules(true, true, true, true, true);
                requireExplorerMap();
                CommonConfig.BACKPACK_AUTO_PICKUP_ENABLED.set(true);
                CommonConfig.BACKPACK_AUTO_PICKUP_COOLDOWN_TICKS.set(30);
                ClientConfig.MOB_HEALTH_HUD_SCALE.set(0.60D);
                ClientConfig.MOB_HEALTH_HUD_MAX_TARGET_SCAN.set(32);
                ClientConfig.MINIMAP_SIZE.set(64);
                ClientConfig.MINIMAP_LOW_PERFORMANCE_MODE.set(true);
                ClientConfig.MINIMAP_SCALE.set(0.60D);
                ClientConfig.MINIMAP_RANGE.set(48);
                ClientConfig.MINIMAP_ENTITY_VERTICAL_RANGE.set(8);
                ClientConfig.MINIMAP_UPDATE_INTERVAL_TICKS.set(30);
                ClientConfig.MINIMAP_SHOW_MOBS.set(false);
                ClientConfig.MINIMAP_SHOW_PASSIVE_MOBS.set(false);
                ClientConfig.MINIMAP_SHOW_NEUTRAL_MOBS.set(false);
                ClientConfig.MINIMAP_SHOW_UNKNOWN_MOBS.set(false);
                ClientConfig.MINIMAP_MAX_ENTITY_MARKERS.set(32);
                ClientConfig.MINIMAP_MAX_ENTITY_SCAN.set(96);
                ClientConfig.MINIMAP_ENTITY_UPDATE_INTERVAL_TICKS.set(20);
                ClientConfig.MINIMAP_TERRAIN_CACHE_COLUMNS.set(8192);
                ClientConfig.ADVENTURE_HUD_SCALE.set(0.7D);
                ClientConfig.ADVENTURE_HUD_STYLE.set(AdventureHudStyle.TECHNICAL.configValue());
                ClientConfig.ADVENTURE_HUD_COMPACT_MODE.set(true);
                ClientConfig.ADVENTURE_HUD_MIN_WARNING_PRIORITY.set(3);
                setRuntime(true, true, true);
            }
        }
    }

    /**
     * The five module switches follow the arguments, but module unlocks and all four item
     * requirements are always set to true, so no preset turns the unlock gates off.
     */
    private static void setCoreModules(boolean backpacks, boolean mobHealth, boolean minimap, boolean waypoints, boolean adventureHud) {
        CommonConfig.ENABLE_BACKPACKS.set(backpacks);
        CommonConfig.ENABLE_MOB_HEALTH_HUD.set(mobHealth);
        CommonConfig.ENABLE_MINIMAP.set(minimap);
        CommonConfig.ENABLE_WAYPOINTS.set(waypoints);
        CommonConfig.ENABLE_ADVENTURE_HUD.set(adventureHud);
        CommonConfig.MODULE_UNLOCKS_ENABLED.set(true);
        CommonConfig.UNLOCK_MINIMAP_REQUIRES_EXPLORER_MAP.set(true);
        CommonConfig.UNLOCK_MOB_HEALTH_REQUIRES_ANALYSIS_LENS.set(true);
        CommonConfig.UNLOCK_WAYPOINTS_REQUIRES_ADVENTURER_MANUAL.set(true);
        CommonConfig.UNLOCK_ADVENTURE_HUD_REQUIRES_EXPLORER_CORE.set(true);
    }

    /**
     * Pushes the on/off choice into the three client state holders, separately from the config
     * values written by the caller.
     */
    private static void setRuntime(boolean mobHealth, boolean minimap, boolean adventureHud) {
        MobHealthHudState.setEnabledClientSide(mobHealth);
        MinimapState.setEnabled(minimap);
        AdventureHudState.setEnabled(adventureHud);
    }

    /**
     * Makes both the minimap and the fullscreen map require the map item; every preset calls this.
     */
    private static void requireExplorerMap() {
        ClientConfig.MINIMAP_REQUIRE_MAP_ITEM.set(true);
        ClientConfig.FULLSCREEN_MAP_REQUIRE_MAP_ITEM.set(true);
    }
}
