/*
 * Defines the fixed set of entity roles, each paired with a translation key that its display name
 * is built from.
 */
package com.welnenor.explorerskit.entity;

import net.minecraft.network.chat.Component;

/**
 * Simplified entity role shown by the HUD target row.
 */
public enum EntityClassification {
    PASSIVE("hud.explorerskit.entity_type.passive"),
    NEUTRAL("hud.explorerskit.entity_type.neutral"),
    HOSTILE("hud.explorerskit.entity_type.hostile"),
    BOSS("hud.explorerskit.entity_type.boss"),
    UNKNOWN("hud.explorerskit.entity_type.unknown");

    private final String translationKey;

    EntityClassification(String translationKey) {
        this.translationKey = translationKey;
    }

    /**
     * Returns a fresh translatable component on each call, so the text follows the client's
     * current language when shown.
     */
    public Component displayName() {
        return Component.m_237115_(translationKey);
    }
}
