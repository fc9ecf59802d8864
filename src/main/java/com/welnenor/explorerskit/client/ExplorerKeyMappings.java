/*
 * Declares the mod's nine key mappings, all in one controls category, and registers them through
 * register, which ExplorerClient attaches to the mod event bus. ExplorerClientEvents polls these
 * same static instances each tick, so a mapping added here also needs a handler there.
 */
package com.welnenor.explorerskit.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;

public final class ExplorerKeyMappings {
    /**
     * Translation key of the controls category that groups all nine mappings.
     */
    private static final String CATEGORY = "key.categories.explorerskit";

    // Default key codes are GLFW key codes.
    public static final KeyMapping OPEN_HUB = new KeyMapping(
            "key.explorerskit.open_hub",
            InputConstants.Type.KEYSYM,
            75,
            CATEGORY
    );

    /**
     * Defaults to H, GLFW code 72, which sits beside the hub's K (75) and the adventure HUD's J
     * (74) in the same block of letters.
     */
    public static final KeyMapping TOGGLE_MOB_HEALTH_HUD = new KeyMapping(
            "key.explorerskit.toggle_mob_health_hud",
            InputConstants.Type.KEYSYM,
            72,
            CATEGORY
    );

    /**
     * Defaults to J, GLFW code 74.
     */
    public static final KeyMapping TOGGLE_ADVENTURE_HUD = new KeyMapping(
            "key.explorerskit.toggle_adventure_hud",
            InputConstants.Type.KEYSYM,
            74,
            CATEGORY
    );

    /**
     * Defaults to B, GLFW code 66.
     */
    public static final KeyMapping CREATE_WAYPOINT = new KeyMapping(
            "key.explorerskit.create_waypoint",
            InputConstants.Type.KEYSYM,
            66,
            CATEGORY
    );

    /**
     * Defaults to G, GLFW code 71.
     */
    public static final KeyMapping OPEN_BACKPACK = new KeyMapping(
            "key.explorerskit.open_backpack",
            InputConstants.Type.KEYSYM,
            71,
            CATEGORY
    );

    /**
     * Defaults to N, GLFW code 78.
     */
    public static final KeyMapping OPEN_WAYPOINTS = new KeyMapping(
            "key.explorerskit.open_waypoints",
            InputConstants.Type.KEYSYM,
            78,
            CATEGORY
    );

    /**
     * Defaults to M, GLFW code 77.
     */
    public static final KeyMapping TOGGLE_MINIMAP = new KeyMapping(
            "key.explorerskit.toggle_minimap",
            InputConstants.Type.KEYSYM,
            77,
            CATEGORY
    );

    /**
     * Defaults to C, GLFW code 67.
     */
    public static final KeyMapping TOGGLE_CAVE_MAP_MODE = new KeyMapping(
            "key.explorerskit.toggle_cave_map_mode",
            InputConstants.Type.KEYSYM,
            67,
            CATEGORY
    );

    /**
     * Defaults to X, GLFW code 88.
     */
    public static final KeyMapping OPEN_EXPLORER_MAP = new KeyMapping(
            "key.explorerskit.open_explorer_map",
            InputConstants.Type.KEYSYM,
            88,
            CATEGORY
    );

    private ExplorerKeyMappings() {
    }

    /**
     * Each mapping is registered here so the controls screen lists it and players can rebind it; a
     * new field needs its own line here too.
     */
    public static void register(RegisterKeyMappingsEvent event) {
        event.register(OPEN_HUB);
        event.register(TOGGLE_MOB_HEALTH_HUD);
        event.register(TOGGLE_ADVENTURE_HUD);
        event.register(CREATE_WAYPOINT);
        event.register(OPEN_BACKPACK);
        event.register(OPEN_WAYPOINTS);
        event.register(TOGGLE_MINIMAP);
        event.register(TOGGLE_CAVE_MAP_MODE);
        event.register(OPEN_EXPLORER_MAP);
    }
}
