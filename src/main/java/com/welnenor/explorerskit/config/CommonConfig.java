/*
 * Declares every common setting for Explorer's Kit as a static Forge config value, all created on
 * one shared builder as the class initializes. Each field holds the handle for one key, its file
 * comment and its default, with a min..max range on the numeric ones. Static initializers run in
 * textual order, so every define call finishes before SPEC is built at the end of the class. Other
 * code reads a setting through its handle's get() once Forge has loaded the file for the
 * registered SPEC; before that only the defaults declared here exist.
 */
package com.welnenor.explorerskit.config;

import net.minecraftforge.common.ForgeConfigSpec;

public final class CommonConfig {
    /**
     * The one builder that collects every key. It is private so nothing outside can add keys after
     * SPEC is built. No push or pop is called on it, so all keys sit at the top level of the
     * generated file.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    /**
     * Each comment string given to the builder is written above its key in the generated config
     * file, for players to read.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_BACKPACKS = BUILDER
            .comment("Enables the future backpacks module.")
            .define("enableBackpacks", true);

    public static final ForgeConfigSpec.BooleanValue ENABLE_MOB_HEALTH_HUD = BUILDER
            .comment("Enables the future mob health HUD module.")
            .define("enableMobHealthHud", true);

    public static final ForgeConfigSpec.BooleanValue ENABLE_MINIMAP = BUILDER
            .comment("Enables the future minimap module.")
            .define("enableMinimap", true);

    public static final ForgeConfigSpec.BooleanValue ENABLE_WAYPOINTS = BUILDER
            .comment("Enables the future waypoints module.")
            .define("enableWaypoints", true);

    public static final ForgeConfigSpec.BooleanValue ENABLE_ADVENTURE_HUD = BUILDER
            .comment("Enables the future adventure HUD module.")
            .define("enableAdventureHud", true);

    public static final ForgeConfigSpec.BooleanValue DEBUG_MODE = BUILDER
            .comment("Enables extra Explorer's Kit debug logging.")
            .define("debugMode", false);

    /**
     * The threshold is a double in the range 20 to 1000 with a default of 80. Forge corrects a
     * file value outside that range when it loads, so readers can rely on the bounds.
     */
    public static final ForgeConfigSpec.DoubleValue MOB_CLASSIFICATION_BOSS_HEALTH_THRESHOLD = BUILDER
            .comment("Living entities at or above this max health are treated as boss-like by Explorer's Kit HUD systems.")
            .defineInRange("mobClassificationBossHealthThreshold", 80.0D, 20.0D, 1000.0D);

    /**
     * This key and the four unlock keys below are separate booleans. How they combine with each
     * other and with the enable flags is left to the code that reads them.
     */
    public static final ForgeConfigSpec.BooleanValue MODULE_UNLOCKS_ENABLED = BUILDER
            .comment("Enables progression item requirements for Explorer's Kit modules.")
            .define("moduleUnlocksEnabled", true);

    public static final ForgeConfigSpec.BooleanValue UNLOCK_MINIMAP_REQUIRES_EXPLORER_MAP = BUILDER
            .comment("Requires the Explorer Map item to use the MiniMap and fullscreen Explorer Map.")
            .define("unlockMinimapRequiresExplorerMap", true);

    public static final ForgeConfigSpec.BooleanValue UNLOCK_MOB_HEALTH_REQUIRES_ANALYSIS_LENS = BUILDER
            .comment("Requires the Analysis Lens item to use the Mob Health HUD.")
            .define("unlockMobHealthRequiresAnalysisLens", true);

    /**
     * This key is separate from waypointsRequireAdventurerManual further down. The two are stored
     * and read on their own, so a change to one leaves the other unchanged.
     */
    public static final ForgeConfigSpec.BooleanValue UNLOCK_WAYPOINTS_REQUIRES_ADVENTURER_MANUAL = BUILDER
            .comment("Requires the Adventurer Manual item to use waypoints.")
            .define("unlockWaypointsRequiresAdventurerManual", true);

    public static final ForgeConfigSpec.BooleanValue UNLOCK_ADVENTURE_HUD_REQUIRES_EXPLORER_CORE = BUILDER
            .comment("Requires the Explorer Core item to use the Adventure HUD.")
            .define("unlockAdventureHudRequiresExplorerCore", true);

    /**
     * Backpack capacity is rows times 9, so the default of 3 rows gives 27 slots. Every tier
     * allows 1 to 6 rows, which means 9 to 54 slots.
     */
    public static final ForgeConfigSpec.IntValue BASIC_BACKPACK_ROWS = BUILDER
            .comment("Rows for the basic backpack. Each row has 9 slots.")
            .defineInRange("basicBackpackRows", 3, 1, 6);

    public static final ForgeConfigSpec.IntValue IRON_BACKPACK_ROWS = BUILDER
            .comment("Rows for the iron backpack. Each row has 9 slots.")
            .defineInRange("ironBackpackRows", 4, 1, 6);

    public static final ForgeConfigSpec.IntValue GOLD_BACKPACK_ROWS = BUILDER
            .comment("Rows for the gold backpack. Each row has 9 slots.")
            .defineInRange("goldBackpackRows", 5, 1, 6);

    public static final ForgeConfigSpec.IntValue DIAMOND_BACKPACK_ROWS = BUILDER
            .comment("Rows for the diamond backpack. Each row has 9 slots.")
            .defineInRange("diamondBackpackRows", 6, 1, 6);

    /**
     * Netherite shares diamond's default of 6 rows, the top of the range. With the defaults both
     * tiers hold 54 slots.
     */
    public static final ForgeConfigSpec.IntValue NETHERITE_BACKPACK_ROWS = BUILDER
            .comment("Rows for the netherite backpack. Each row has 9 slots.")
            .defineInRange("netheriteBackpackRows", 6, 1, 6);

    public static final ForgeConfigSpec.BooleanValue BACKPACK_ALLOW_NESTING = BUILDER
            .comment("Reserved for future backpack nesting support. Nesting remains blocked in this phase.")
            .define("backpackAllowNesting", false);

    public static final ForgeConfigSpec.BooleanValue BACKPACK_ENABLE_SORT_BUTTON = BUILDER
            .comment("Enables the backpack Sort button.")
            .define("backpackEnableSortButton", true);

    public static final ForgeConfigSpec.BooleanValue BACKPACK_ENABLE_DEPOSIT_BUTTON = BUILDER
            .comment("Enables the backpack Deposit button.")
            .define("backpackEnableDepositButton", true);

    public static final ForgeConfigSpec.BooleanValue BACKPACK_ENABLE_WITHDRAW_BUTTON = BUILDER
            .comment("Enables the backpack Withdraw button.")
            .define("backpackEnableWithdrawButton", true);

    public static final ForgeConfigSpec.BooleanValue BACKPACK_ENABLE_SLOT_LOCKS = BUILDER
            .comment("Enables backpack slot locks.")
            .define("backpackEnableSlotLocks", true);

    public static final ForgeConfigSpec.BooleanValue BACKPACK_ENABLE_SLOT_FILTERS = BUILDER
            .comment("Enables backpack slot filters.")
            .define("backpackEnableSlotFilters", true);

    /**
     * This defaults to false, so by default a locked slot can still be changed by hand unless a
     * server sets this key.
     */
    public static final ForgeConfigSpec.BooleanValue BACKPACK_LOCKED_SLOTS_PREVENT_MANUAL_INTERACTION = BUILDER
            .comment("When true, locked backpack slots cannot be modified manually.")
            .define("backpackLockedSlotsPreventManualInteraction", false);

    public static final ForgeConfigSpec.BooleanValue BACKPACK_AUTO_PICKUP_ENABLED = BUILDER
            .comment("Enables the backpack auto-pickup system globally.")
            .define("backpackAutoPickupEnabled", true);

    /**
     * Range is a double in blocks, from 0.5 to 8.0, with a default of 2.5.
     */
    public static final ForgeConfigSpec.DoubleValue BACKPACK_AUTO_PICKUP_RANGE = BUILDER
            .comment("Range in blocks for backpack auto-pickup.")
            .defineInRange("backpackAutoPickupRange", 2.5D, 0.5D, 8.0D);

    /**
     * Minecraft runs 20 ticks per second. The default of 10 ticks gives a check every half second,
     * and the allowed 5 to 100 ticks span a quarter second to five seconds.
     */
    public static final ForgeConfigSpec.IntValue BACKPACK_AUTO_PICKUP_COOLDOWN_TICKS = BUILDER
            .comment("Cooldown in ticks between backpack auto-pickup checks.")
            .defineInRange("backpackAutoPickupCooldownTicks", 10, 5, 100);

    public static final ForgeConfigSpec.BooleanValue BACKPACK_AUTO_PICKUP_REQUIRES_SNEAKING = BUILDER
            .comment("When true, auto-pickup only runs while the player is sneaking.")
            .define("backpackAutoPickupRequiresSneaking", false);

    /**
     * This key and backpackAutoPickupOnlyIfHeld are separate booleans, and both default to false.
     * Any precedence between them, if both are set, belongs to the code that reads them.
     */
    public static final ForgeConfigSpec.BooleanValue BACKPACK_AUTO_PICKUP_ONLY_IF_IN_HOTBAR = BUILDER
            .comment("When true, only backpacks in the hotbar can auto-pickup.")
            .define("backpackAutoPickupOnlyIfInHotbar", false);

    public static final ForgeConfigSpec.BooleanValue BACKPACK_AUTO_PICKUP_ONLY_IF_HELD = BUILDER
            .comment("When true, only backpacks in main hand or off hand can auto-pickup.")
            .define("backpackAutoPickupOnlyIfHeld", false);

    public static final ForgeConfigSpec.BooleanValue BACKPACK_AUTO_PICKUP_RESPECT_FILTERS = BUILDER
            .comment("When true, auto-pickup respects backpack slot filters.")
            .define("backpackAutoPickupRespectFilters", true);

    /**
     * Defaults to false, the permissive mode. It sits next to backpackAutoPickupRespectFilters as
     * its own key.
     */
    public static final ForgeConfigSpec.BooleanValue BACKPACK_AUTO_PICKUP_USE_WHITELIST_MODE = BUILDER
            .comment("When true, auto-pickup only accepts items matching at least one slot filter.")
            .define("backpackAutoPickupUseWhitelistMode", false);

    public static final ForgeConfigSpec.BooleanValue BACKPACK_AUTO_PICKUP_IGNORE_ITEMS_WITH_PICKUP_DELAY = BUILDER
            .comment("When true, auto-pickup ignores item entities that still have pickup delay.")
            .define("backpackAutoPickupIgnoreItemsWithPickupDelay", true);

    public static final ForgeConfigSpec.BooleanValue BACKPACK_AUTO_PICKUP_PLAY_SOUND = BUILDER
            .comment("Plays a soft pickup sound when auto-pickup collects items.")
            .define("backpackAutoPickupPlaySound", true);

    public static final ForgeConfigSpec.BooleanValue BACKPACK_AUTO_PICKUP_SHOW_MESSAGE = BUILDER
            .comment("Shows an actionbar message when auto-pickup collects items.")
            .define("backpackAutoPickupShowMessage", false);

    public static final ForgeConfigSpec.BooleanValue WAYPOINTS_ENABLED = BUILDER
            .comment("Enables the personal waypoint system.")
            .define("waypointsEnabled", true);

    /**
     * The default cap is 100 waypoints per player. Forge keeps the value between 10 and 500.
     */
    public static final ForgeConfigSpec.IntValue WAYPOINTS_MAX_PER_PLAYER = BUILDER
            .comment("Maximum personal waypoints saved per player.")
            .defineInRange("waypointsMaxPerPlayer", 100, 10, 500);

    public static final ForgeConfigSpec.BooleanValue WAYPOINTS_ALLOW_DEATH_POINTS = BUILDER
            .comment("Creates a personal waypoint when a player dies.")
            .define("waypointsAllowDeathPoints", true);

    /**
     * The minimum here is 0, unlike the waypoint cap's floor of 10. A file can therefore set the
     * kept death points to zero while waypointsAllowDeathPoints stays true.
     */
    public static final ForgeConfigSpec.IntValue WAYPOINTS_MAX_DEATH_POINTS = BUILDER
            .comment("Maximum death points kept per player.")
            .defineInRange("waypointsMaxDeathPoints", 5, 0, 20);

    /**
     * The default is 256 blocks, within a range of 32 to 2048.
     */
    public static final ForgeConfigSpec.IntValue WAYPOINTS_RENDER_DISTANCE = BUILDER
            .comment("Server-side maximum waypoint render distance in blocks.")
            .defineInRange("waypointsRenderDistance", 256, 32, 2048);

    public static final ForgeConfigSpec.BooleanValue WAYPOINTS_SHOW_DISTANCE = BUILDER
            .comment("Shows distance next to waypoint markers.")
            .define("waypointsShowDistance", true);

    public static final ForgeConfigSpec.BooleanValue WAYPOINTS_SHOW_IN_WORLD = BUILDER
            .comment("Shows visible waypoint markers in the world.")
            .define("waypointsShowInWorld", true);

    public static final ForgeConfigSpec.BooleanValue WAYPOINTS_SHOW_ON_HUD_EDGE = BUILDER
            .comment("Shows a simple side HUD list for nearby waypoints.")
            .define("waypointsShowOnHudEdge", true);

    /**
     * Defaults to false, while unlockWaypointsRequiresAdventurerManual above defaults to true, so
     * the two keys start out with opposite values.
     */
    public static final ForgeConfigSpec.BooleanValue WAYPOINTS_REQUIRE_ADVENTURER_MANUAL = BUILDER
            .comment("Requires carrying the Adventurer Manual to create and render waypoints.")
            .define("waypointsRequireAdventurerManual", false);

    public static final ForgeConfigSpec.BooleanValue WAYPOINTS_ALLOW_COLORS = BUILDER
            .comment("Allows players to choose custom waypoint colors.")
            .define("waypointsAllowColors", true);

    public static final ForgeConfigSpec.BooleanValue WAYPOINTS_ALLOW_LOCAL_SHARING = BUILDER
            .comment("Allows players to share one of their waypoints with nearby players through chat.")
            .define("waypointsAllowLocalSharing", true);

    /**
     * Uses the same 256-block default as the render distance, but a lower floor of 16 blocks.
     */
    public static final ForgeConfigSpec.IntValue WAYPOINTS_LOCAL_SHARE_RANGE = BUILDER
            .comment("Range in blocks for local waypoint sharing chat messages.")
            .defineInRange("waypointsLocalShareRange", 256, 16, 2048);

    /**
     * Built last, because static fields initialize in order. A define call placed after this line
     * would run against a builder whose spec already exists and would not be part of SPEC. SPEC is
     * the object handed to Forge's config registration, and without that none of the handles above
     * can load values from the file.
     */
    public static final ForgeConfigSpec SPEC = BUILDER.build();

    /**
     * The private constructor keeps the class from being instantiated, so it serves only as a
     * holder for its static handles.
     */
    private CommonConfig() {
    }
}
