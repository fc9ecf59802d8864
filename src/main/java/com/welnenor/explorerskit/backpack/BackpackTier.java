/*
 * Lists the five backpack tiers in upgrade order. Each tier carries its item id, translation keys
 * for the container title, tooltip and tier name, and whether its item resists fire; only
 * NETHERITE is fire resistant. Capacity is not stored in the enum: rows are read from config on
 * every call and slots are derived from rows, so changing the config changes capacity without
 * touching the tiers.
 */
package com.welnenor.explorerskit.backpack;

import com.welnenor.explorerskit.config.CommonConfig;

public enum BackpackTier {
    BASIC("basic_backpack", "container.explorerskit.basic_backpack", "tooltip.explorerskit.basic_backpack.line1", "screen.explorerskit.backpack_tier.basic", false),
    IRON("iron_backpack", "container.explorerskit.iron_backpack", "tooltip.explorerskit.iron_backpack.line1", "screen.explorerskit.backpack_tier.iron", false),
    GOLD("gold_backpack", "container.explorerskit.gold_backpack", "tooltip.explorerskit.gold_backpack.line1", "screen.explorerskit.backpack_tier.gold", false),
    DIAMOND("diamond_backpack", "container.explorerskit.diamond_backpack", "tooltip.explorerskit.diamond_backpack.line1", "screen.explorerskit.backpack_tier.diamond", false),
    NETHERITE("netherite_backpack", "container.explorerskit.netherite_backpack", "tooltip.explorerskit.netherite_backpack.line1", "screen.explorerskit.backpack_tier.netherite", true);

    private final String itemId;
    private final String containerTranslationKey;
    private final String tooltipTranslationKey;
    private final String tierNameTranslationKey;
    private final boolean fireResistant;

    BackpackTier(String itemId, String containerTranslationKey, String tooltipTranslationKey, String tierNameTranslationKey, boolean fireResistant) {
        this.itemId = itemId;
        this.containerTranslationKey = containerTranslationKey;
        this.tooltipTranslationKey = tooltipTranslationKey;
        this.tierNameTranslationKey = tierNameTranslationKey;
        this.fireResistant = fireResistant;
    }

    public String itemId() {
        return itemId;
    }

    public String containerTranslationKey() {
        return containerTranslationKey;
    }

    public String tooltipTranslationKey() {
        return tooltipTranslationKey;
    }

    public String tierNameTranslationKey() {
        return tierNameTranslationKey;
    }

    /**
     * Reads the configured row count on every call, with no caching, so a changed config takes
     * effect on the next call.
     */
    public int rows() {
        return switch (this) {
            case BASIC -> CommonConfig.BASIC_BACKPACK_ROWS.get();
            case IRON -> CommonConfig.IRON_BACKPACK_ROWS.get();
            case GOLD -> CommonConfig.GOLD_BACKPACK_ROWS.get();
            case DIAMOND -> CommonConfig.DIAMOND_BACKPACK_ROWS.get();
            case NETHERITE -> CommonConfig.NETHERITE_BACKPACK_ROWS.get();
        };
    }

    public int slots() {
        // Nine slots per row; for example, a tier configured with 3 rows has 27 slots.
        return rows() * 9;
    }

    public boolean isFireResistant() {
        return fireResistant;
    }
}
