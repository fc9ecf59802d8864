/*
 * Declares client-side options for the HUDs, the MiniMap, the fullscreen Explorer Map, waypoints
 * and the Mob Health HUD as entries on one shared ForgeConfigSpec builder. Each static field is a
 * handle returned by define or defineInRange. Static initializers run top to bottom, so entries
 * enter the spec in the order they are written. The last field, SPEC, freezes the builder into the
 * spec that Forge loads, and the handles return live values through get() only after that spec is
 * loaded. The class keeps no instances and no mutable state of its own.
 */
package com.welnenor.explorerskit.config;

import net.minecraftforge.common.ForgeConfigSpec;

public final class ClientConfig {
    /**
     * Shared by every entry below and declared first, because static fields initialize in textual
     * order and any field that used it earlier would see null.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    /**
     * The string passed to define is the entry's key in the client config file, and the comment
     * text is written above it; renaming a key makes Forge treat it as a new entry, so a user's
     * saved value under the old key is no longer read and the default applies.
     */
    public static final ForgeConfigSpec.BooleanValue SHOW_COORDINATES = BUILDER
            .comment("Shows coordinates in the future adventure HUD.")
            .define("showCoordinates", true);

    public static final ForgeConfigSpec.BooleanValue SHOW_BIOME_NAME = BUILDER
            .comment("Shows the biome name in the future adventure HUD.")
            .define("showBiomeName", true);

    public static final ForgeConfigSpec.BooleanValue SHOW_DURABILITY_HUD = BUILDER
            .comment("Shows durability info in the future adventure HUD.")
            .define("showDurabilityHud", true);

    /**
     * defineInRange takes the default followed by an inclusive minimum and maximum that Forge
     * checks loaded values against; this scale allows up to 3.0, while the other scale entries
     * below stop at 2.0.
     */
    public static final ForgeConfigSpec.DoubleValue HUD_SCALE = BUILDER
            .comment("Scale for future adventure HUD elements.")
            .defineInRange("hudScale", 1.0D, 0.5D, 3.0D);

    /**
     * The adventureHud entries are separate keys from the three show entries and hudScale above,
     * so for example showCoordinates and adventureHudShowCoordinates are stored and read
     * independently.
     */
    public static final ForgeConfigSpec.BooleanValue ADVENTURE_HUD_ENABLED = BUILDER
            .comment("Enables the Adventure HUD overlay.")
            .define("adventureHudEnabled", true);

    public static final ForgeConfigSpec.DoubleValue ADVENTURE_HUD_SCALE = BUILDER
            .comment("Scale for Adventure HUD elements.")
            .defineInRange("adventureHudScale", 0.85D, 0.5D, 2.0D);

    /**
     * Positions are fractions in the range 0 to 1 rather than pixel counts, so the allowed range
     * does not depend on window size; the default 0.68 lies about two thirds of the way along the
     * vertical axis.
     */
    public static final ForgeConfigSpec.DoubleValue ADVENTURE_HUD_SCREEN_X = BUILDER
            .comment("Relative horizontal Adventure HUD position.")
            .defineInRange("adventureHudScreenX", 0.02D, 0.0D, 1.0D);

    public static final ForgeConfigSpec.DoubleValue ADVENTURE_HUD_SCREEN_Y = BUILDER
            .comment("Relative vertical Adventure HUD position.")
            .defineInRange("adventureHudScreenY", 0.68D, 0.0D, 1.0D);

    /**
     * Stored independently of the adventureHudStyle preset below, although both default to a
     * compact layout.
     */
    public static final ForgeConfigSpec.BooleanValue ADVENTURE_HUD_COMPACT_MODE = BUILDER
            .comment("Uses compact Adventure HUD layout.")
            .define("adventureHudCompactMode", true);

    /**
     * A define call with a String default only checks that the stored value is a string, so the
     * preset names listed in the comment are not enforced by the spec and any other text loads
     * unchanged.
     */
    public static final ForgeConfigSpec.ConfigValue<String> ADVENTURE_HUD_STYLE = BUILDER
            .comment("Adventure HUD visual preset. Accepted values: COMPACT, CLASSIC, TECHNICAL.")
            .define("adventureHudStyle", "COMPACT");

    public static final ForgeConfigSpec.BooleanValue ADVENTURE_HUD_SHOW_COORDINATES = BUILDER
            .comment("Shows compact coordinates in the Adventure HUD.")
            .define("adventureHudShowCoordinates", true);

    public static final ForgeConfigSpec.BooleanValue ADVENTURE_HUD_SHOW_BIOME = BUILDER
            .comment("Shows current biome in the Adventure HUD.")
            .define("adventureHudShowBiome", true);

    public static final ForgeConfigSpec.BooleanValue ADVENTURE_HUD_SHOW_DAY_TIME = BUILDER
            .comment("Shows day and time in the Adventure HUD.")
            .define("adventureHudShowDayTime", true);

    public static final ForgeConfigSpec.BooleanValue ADVENTURE_HUD_SHOW_DIRECTION = BUILDER
            .comment("Shows cardinal direction in the Adventure HUD.")
            .define("adventureHudShowDirection", true);

    public static final ForgeConfigSpec.BooleanValue ADVENTURE_HUD_SHOW_DURABILITY = BUILDER
            .comment("Shows held item durability in the Adventure HUD.")
            .define("adventureHudShowDurability", true);

    public static final ForgeConfigSpec.BooleanValue ADVENTURE_HUD_SHOW_INVENTORY_SPACE = BUILDER
            .comment("Shows inventory free space in the Adventure HUD.")
            .define("adventureHudShowInventorySpace", true);

    public static final ForgeConfigSpec.BooleanValue ADVENTURE_HUD_SHOW_BACKPACK_STATUS = BUILDER
            .comment("Shows detected backpack capacity in the Adventure HUD.")
            .define("adventureHudShowBackpackStatus", true);

    public static final ForgeConfigSpec.BooleanValue ADVENTURE_HUD_SHOW_AUTO_PICKUP_STATUS = BUILDER
            .comment("Shows detected backpack auto-pickup state in the Adventure HUD.")
            .define("adventureHudShowAutoPickupStatus", true);

    public static final ForgeConfigSpec.BooleanValue ADVENTURE_HUD_SHOW_NEAREST_WAYPOINT = BUILDER
            .comment("Shows nearest waypoint in the Adventure HUD.")
            .define("adventureHudShowNearestWaypoint", true);

    public static final ForgeConfigSpec.BooleanValue ADVENTURE_HUD_SHOW_MINIMAP_STATUS = BUILDER
            .comment("Shows MiniMap state in the Adventure HUD.")
            .define("adventureHudShowMinimapStatus", true);

    public static final ForgeConfigSpec.BooleanValue ADVENTURE_HUD_SHOW_WARNINGS = BUILDER
            .comment("Shows Adventure HUD warnings.")
            .define("adventureHudShowWarnings", true);

    /**
     * Because this is a minimum, the default of 1 lets all three levels through, while a value of
     * 2 leaves out priority-1 warnings.
     */
    public static final ForgeConfigSpec.IntValue ADVENTURE_HUD_MIN_WARNING_PRIORITY = BUILDER
            .comment("Minimum Adventure HUD warning priority to show. 1 = low, 2 = medium, 3 = high.")
            .defineInRange("adventureHudMinimumWarningPriority", 1, 1, 3);

    /**
     * The lower bound of 1 means this cannot turn warnings off; that is done through
     * adventureHudShowWarnings instead.
     */
    public static final ForgeConfigSpec.IntValue ADVENTURE_HUD_MAX_WARNINGS = BUILDER
            .comment("Maximum Adventure HUD warnings rendered at once.")
            .defineInRange("adventureHudMaxWarnings", 3, 1, 5);

    /**
     * Despite the word percent, the value is a fraction: 0.15 means 15 percent of maximum
     * durability, and the range allows 1 to 50 percent; for an item with 250 maximum durability,
     * 0.15 corresponds to 37.5 points.
     */
    public static final ForgeConfigSpec.DoubleValue ADVENTURE_HUD_LOW_DURABILITY_THRESHOLD = BUILDER
            .comment("Durability percent threshold for low durability warnings.")
            .defineInRange("adventureHudLowDurabilityThreshold", 0.15D, 0.01D, 0.5D);

    /**
     * Also a fraction of occupied space: for 36 slots, the default 0.9 corresponds to 32.4 slots,
     * and the upper bound 1.0 allows the threshold to be set to a completely full inventory.
     */
    public static final ForgeConfigSpec.DoubleValue ADVENTURE_HUD_INVENTORY_FULL_THRESHOLD = BUILDER
            .comment("Inventory occupied percent threshold for full inventory warnings.")
            .defineInRange("adventureHudInventoryFullThreshold", 0.9D, 0.5D, 1.0D);

    /**
     * 0.0 is a fully transparent background and 1.0 fully opaque.
     */
    public static final ForgeConfigSpec.DoubleValue ADVENTURE_HUD_BACKGROUND_OPACITY = BUILDER
            .comment("Adventure HUD background opacity.")
            .defineInRange("adventureHudBackgroundOpacity", 0.35D, 0.0D, 1.0D);

    public static final ForgeConfigSpec.BooleanValue ADVENTURE_HUD_TEXT_SHADOW = BUILDER
            .comment("Draws Adventure HUD text with shadow.")
            .define("adventureHudTextShadow", true);

    public static final ForgeConfigSpec.BooleanValue ADVENTURE_HUD_HIDE_WHEN_DEBUG_SCREEN_OPEN = BUILDER
            .comment("Hides Adventure HUD while the debug screen is open.")
            .define("adventureHudHideWhenDebugScreenOpen", true);

    /**
     * A separate value from minimapSize below; each has its own key and range.
     */
    public static final ForgeConfigSpec.DoubleValue MINIMAP_SCALE = BUILDER
            .comment("Scale for the future minimap.")
            .defineInRange("minimapScale", 0.75D, 0.5D, 2.0D);

    public static final ForgeConfigSpec.BooleanValue MINIMAP_ENABLED = BUILDER
            .comment("Enables the client MiniMap overlay.")
            .define("minimapEnabled", true);

    public static final ForgeConfigSpec.BooleanValue MINIMAP_LOW_PERFORMANCE_MODE = BUILDER
            .comment("Reduces MiniMap terrain sampling and entity scanning for large modpacks or low-end clients.")
            .define("minimapLowPerformanceMode", false);

    /**
     * Like adventureHudStyle, any string passes the spec, so SQUARE and CIRCLE are documented here
     * but not enforced.
     */
    public static final ForgeConfigSpec.ConfigValue<String> MINIMAP_SHAPE = BUILDER
            .comment("MiniMap shape. Accepted values: SQUARE, CIRCLE.")
            .define("minimapShape", "SQUARE");

    /**
     * Whole pixels from 48 to 192, with 80 as the base before any scaling.
     */
    public static final ForgeConfigSpec.IntValue MINIMAP_SIZE = BUILDER
            .comment("MiniMap base size in screen pixels.")
            .defineInRange("minimapSize", 80, 48, 192);

    /**
     * Unlike the Adventure HUD position, this pair places the MiniMap's center; with Minecraft's
     * top-left screen origin, the defaults 0.90 and 0.11 put it near the top right.
     */
    public static final ForgeConfigSpec.DoubleValue MINIMAP_SCREEN_X = BUILDER
            .comment("Relative MiniMap center X position.")
            .defineInRange("minimapScreenX", 0.90D, 0.0D, 1.0D);

    public static final ForgeConfigSpec.DoubleValue MINIMAP_SCREEN_Y = BUILDER
            .comment("Relative MiniMap center Y position.")
            .defineInRange("minimapScreenY", 0.11D, 0.0D, 1.0D);

    /**
     * A range of 64 blocks in each direction spans a square 128 blocks wide, which ties into the
     * default of minimapTerrainCacheColumns.
     */
    public static final ForgeConfigSpec.IntValue MINIMAP_RANGE = BUILDER
            .comment("MiniMap world range in blocks from the player.")
            .defineInRange("minimapRange", 64, 16, 256);

    public static final ForgeConfigSpec.IntValue MINIMAP_ENTITY_VERTICAL_RANGE = BUILDER
            .comment("Maximum vertical distance in blocks for entities shown on the MiniMap.")
            .defineInRange("minimapEntityVerticalRange", 10, 2, 64);

    public static final ForgeConfigSpec.BooleanValue MINIMAP_CAVE_MODE_ENABLED = BUILDER
            .comment("Enables the separate MiniMap cave mode.")
            .define("minimapCaveModeEnabled", true);

    /**
     * Bounded from 3 to 32 blocks, independently of the entity vertical range above.
     */
    public static final ForgeConfigSpec.IntValue MINIMAP_CAVE_VERTICAL_RANGE = BUILDER
            .comment("Vertical scan range around the player for Cave Map mode.")
            .defineInRange("minimapCaveVerticalRange", 8, 3, 32);

    /**
     * Minecraft runs 20 ticks per second, so the default of 10 rebuilds twice a second, and the
     * minimum of 5 allows at most four rebuilds a second.
     */
    public static final ForgeConfigSpec.IntValue MINIMAP_UPDATE_INTERVAL_TICKS = BUILDER
            .comment("Ticks between MiniMap terrain cache rebuilds.")
            .defineInRange("minimapUpdateIntervalTicks", 10, 5, 100);

    /**
     * Unlike the terrain interval, this may go down to 1, which means one entity scan every tick.
     */
    public static final ForgeConfigSpec.IntValue MINIMAP_ENTITY_UPDATE_INTERVAL_TICKS = BUILDER
            .comment("Ticks between MiniMap entity scans. Higher values reduce CPU usage in dense modpacks.")
            .defineInRange("minimapEntityUpdateIntervalTicks", 10, 1, 100);

    /**
     * The default 16384 equals 128 × 128, the area covered by the default 64-block range on each
     * side of the player; the maximum 65536 equals 256 × 256.
     */
    public static final ForgeConfigSpec.IntValue MINIMAP_TERRAIN_CACHE_COLUMNS = BUILDER
            .comment("Maximum cached MiniMap terrain columns. Higher values improve reuse while moving, but use more memory.")
            .defineInRange("minimapTerrainCacheColumns", 16384, 1024, 65536);

    public static final ForgeConfigSpec.BooleanValue MINIMAP_SHOW_PLAYER_ARROW = BUILDER
            .comment("Shows the player direction marker in the MiniMap.")
            .define("minimapShowPlayerArrow", true);

    public static final ForgeConfigSpec.BooleanValue MINIMAP_SHOW_COORDINATES = BUILDER
            .comment("Shows player coordinates around the MiniMap.")
            .define("minimapShowCoordinates", true);

    public static final ForgeConfigSpec.BooleanValue MINIMAP_SHOW_DIMENSION = BUILDER
            .comment("Shows the current dimension around the MiniMap.")
            .define("minimapShowDimension", true);

    public static final ForgeConfigSpec.BooleanValue MINIMAP_SHOW_MOBS = BUILDER
            .comment("Shows nearby entities on the MiniMap.")
            .define("minimapShowMobs", true);

    public static final ForgeConfigSpec.BooleanValue MINIMAP_SHOW_PASSIVE_MOBS = BUILDER
            .comment("Shows passive mobs on the MiniMap.")
            .define("minimapShowPassiveMobs", false);

    public static final ForgeConfigSpec.BooleanValue MINIMAP_SHOW_NEUTRAL_MOBS = BUILDER
            .comment("Shows neutral mobs on the MiniMap.")
            .define("minimapShowNeutralMobs", true);

    public static final ForgeConfigSpec.BooleanValue MINIMAP_SHOW_HOSTILE_MOBS = BUILDER
            .comment("Shows hostile mobs on the MiniMap.")
            .define("minimapShowHostileMobs", true);

    public static final ForgeConfigSpec.BooleanValue MINIMAP_SHOW_UNKNOWN_MOBS = BUILDER
            .comment("Shows unknown or uncategorized living entities on the MiniMap.")
            .define("minimapShowUnknownMobs", false);

    public static final ForgeConfigSpec.BooleanValue MINIMAP_SHOW_PLAYERS = BUILDER
            .comment("Shows other players on the MiniMap.")
            .define("minimapShowPlayers", true);

    /**
     * This caps the markers drawn, while minimapMaxEntityScan caps the entities inspected; the
     * lower bound of 0 permits drawing no markers at all.
     */
    public static final ForgeConfigSpec.IntValue MINIMAP_MAX_ENTITY_MARKERS = BUILDER
            .comment("Maximum entity markers rendered on the MiniMap and fullscreen Explorer Map.")
            .defineInRange("minimapMaxEntityMarkers", 64, 0, 512);

    /**
     * The range is 16 to 2048 entities per scan, and the interval between scans is set by
     * minimapEntityUpdateIntervalTicks.
     */
    public static final ForgeConfigSpec.IntValue MINIMAP_MAX_ENTITY_SCAN = BUILDER
            .comment("Maximum nearby entities inspected per minimap entity scan. Useful for dense modpacks.")
            .defineInRange("minimapMaxEntityScan", 256, 16, 2048);

    public static final ForgeConfigSpec.BooleanValue MINIMAP_SHOW_WAYPOINTS = BUILDER
            .comment("Shows nearby waypoints on the MiniMap.")
            .define("minimapShowWaypoints", true);

    public static final ForgeConfigSpec.BooleanValue MINIMAP_ROTATE_WITH_PLAYER = BUILDER
            .comment("Reserved for future rotating MiniMap support.")
            .define("minimapRotateWithPlayer", true);

    public static final ForgeConfigSpec.BooleanValue MINIMAP_DRAW_BORDER = BUILDER
            .comment("Draws a border around the MiniMap.")
            .define("minimapDrawBorder", true);

    public static final ForgeConfigSpec.DoubleValue MINIMAP_BACKGROUND_OPACITY = BUILDER
            .comment("MiniMap background opacity.")
            .defineInRange("minimapBackgroundOpacity", 0.45D, 0.0D, 1.0D);

    /**
     * Kept apart from fullscreenMapRequireMapItem, so the MiniMap and the fullscreen map can
     * require the item independently.
     */
    public static final ForgeConfigSpec.BooleanValue MINIMAP_REQUIRE_MAP_ITEM = BUILDER
            .comment("Requires the Explorer Map item to render the MiniMap.")
            .define("minimapRequireMapItem", true);

    /**
     * The default of 256 is four times the MiniMap default of 64, and the maximum is 1024 blocks.
     */
    public static final ForgeConfigSpec.IntValue FULLSCREEN_MAP_RANGE = BUILDER
            .comment("Fullscreen Explorer Map world range in blocks from the player.")
            .defineInRange("fullscreenMapRange", 256, 64, 1024);

    /**
     * At 20 ticks per second, the default rebuilds once a second and the maximum of 200 once every
     * ten seconds.
     */
    public static final ForgeConfigSpec.IntValue FULLSCREEN_MAP_UPDATE_INTERVAL_TICKS = BUILDER
            .comment("Ticks between fullscreen Explorer Map terrain cache rebuilds.")
            .defineInRange("fullscreenMapUpdateIntervalTicks", 20, 5, 200);

    public static final ForgeConfigSpec.BooleanValue FULLSCREEN_MAP_REQUIRE_MAP_ITEM = BUILDER
            .comment("Requires the player to carry an Explorer Map item to open the fullscreen map.")
            .define("fullscreenMapRequireMapItem", true);

    /**
     * These two toggles are independent of minimapShowMobs and minimapShowWaypoints, which govern
     * only the MiniMap.
     */
    public static final ForgeConfigSpec.BooleanValue FULLSCREEN_MAP_SHOW_MOBS = BUILDER
            .comment("Shows nearby entities on the fullscreen Explorer Map.")
            .define("fullscreenMapShowMobs", true);

    public static final ForgeConfigSpec.BooleanValue FULLSCREEN_MAP_SHOW_WAYPOINTS = BUILDER
            .comment("Shows personal waypoints on the fullscreen Explorer Map.")
            .define("fullscreenMapShowWaypoints", true);

    public static final ForgeConfigSpec.IntValue WAYPOINT_RENDER_DISTANCE = BUILDER
            .comment("Future waypoint render distance in blocks.")
            .defineInRange("waypointRenderDistance", 256, 16, 4096);

    public static final ForgeConfigSpec.BooleanValue MOB_HEALTH_HUD_ENABLED = BUILDER
            .comment("Enables the Mob Health HUD client overlay.")
            .define("mobHealthHudEnabled", true);

    /**
     * The range is 1 to 128 blocks, and each targeting scan is additionally capped by
     * mobHealthHudMaxTargetScan.
     */
    public static final ForgeConfigSpec.IntValue MOB_HEALTH_HUD_RANGE = BUILDER
            .comment("Maximum Mob Health HUD targeting range in blocks.")
            .defineInRange("mobHealthHudRange", 32, 1, 128);

    public static final ForgeConfigSpec.IntValue MOB_HEALTH_HUD_MAX_TARGET_SCAN = BUILDER
            .comment("Maximum entities inspected per Mob Health HUD targeting scan.")
            .defineInRange("mobHealthHudMaxTargetScan", 64, 8, 512);

    public static final ForgeConfigSpec.DoubleValue MOB_HEALTH_HUD_SCALE = BUILDER
            .comment("Scale for the Mob Health HUD overlay.")
            .defineInRange("mobHealthHudScale", 0.75D, 0.5D, 2.0D);

    public static final ForgeConfigSpec.BooleanValue MOB_HEALTH_HUD_SHOW_NAME = BUILDER
            .comment("Shows the target name in the Mob Health HUD.")
            .define("mobHealthHudShowName", true);

    public static final ForgeConfigSpec.BooleanValue MOB_HEALTH_HUD_SHOW_HEALTH_NUMBERS = BUILDER
            .comment("Shows health numbers in the Mob Health HUD.")
            .define("mobHealthHudShowHealthNumbers", true);

    public static final ForgeConfigSpec.BooleanValue MOB_HEALTH_HUD_SHOW_PERCENTAGE = BUILDER
            .comment("Shows health percentage in the Mob Health HUD.")
            .define("mobHealthHudShowPercentage", true);

    public static final ForgeConfigSpec.BooleanValue MOB_HEALTH_HUD_SHOW_DISTANCE = BUILDER
            .comment("Shows target distance in the Mob Health HUD.")
            .define("mobHealthHudShowDistance", true);

    public static final ForgeConfigSpec.BooleanValue MOB_HEALTH_HUD_SHOW_ENTITY_TYPE = BUILDER
            .comment("Shows entity classification in the Mob Health HUD.")
            .define("mobHealthHudShowEntityType", true);

    public static final ForgeConfigSpec.BooleanValue MOB_HEALTH_HUD_SHOW_EFFECTS = BUILDER
            .comment("Shows up to four active effects in the Mob Health HUD.")
            .define("mobHealthHudShowEffects", true);

    /**
     * Defaults to false, unlike the two Explorer Map item requirements, which default to true.
     */
    public static final ForgeConfigSpec.BooleanValue MOB_HEALTH_HUD_REQUIRE_ANALYSIS_LENS = BUILDER
            .comment("Requires the player to carry an Analysis Lens for the Mob Health HUD to render.")
            .define("mobHealthHudRequireAnalysisLens", false);

    /**
     * Like the other HUD positions, this pair holds fractions from 0 to 1, and its defaults place
     * the overlay centered horizontally near the top.
     */
    public static final ForgeConfigSpec.DoubleValue MOB_HEALTH_HUD_SCREEN_X = BUILDER
            .comment("Relative horizontal Mob Health HUD position. 0.5 is centered.")
            .defineInRange("mobHealthHudScreenX", 0.5D, 0.0D, 1.0D);

    public static final ForgeConfigSpec.DoubleValue MOB_HEALTH_HUD_SCREEN_Y = BUILDER
            .comment("Relative vertical Mob Health HUD position. 0.12 is near the top.")
            .defineInRange("mobHealthHudScreenY", 0.12D, 0.0D, 1.0D);

    /**
     * build() must run after every define, because an entry added to the builder after this point
     * would not be part of SPEC; calling get() on any handle before Forge has loaded SPEC throws
     * IllegalStateException.
     */
    public static final ForgeConfigSpec SPEC = BUILDER.build();

    /**
     * The private constructor keeps the class from being instantiated, since it only holds static
     * handles.
     */
    private ClientConfig() {
    }
}
