/*
 * Immutable snapshot of what the adventure HUD shows: text lines, ranked warnings, the durability
 * and fill fractions, and the tool line's key, if any.
 */
package com.welnenor.explorerskit.client.hud;

import java.util.List;

import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;

public record AdventureHudData(
        List<Component> lines,
        List<AdventureHudWarning> warnings,
        double durabilityPercent,
        double inventoryUsedPercent,
        double backpackUsedPercent,
        @Nullable String toolLineKey
) {
}
