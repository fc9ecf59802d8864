/*
 * The screen tests hold one of these as a field, so the snapshot is taken when each test instance
 * is built, before any test code runs. It records every value of both config specs and three HUD
 * runtime switches that live outside the config. restore() writes them back the same way, runtime
 * switches after config values.
 */
package com.welnenor.explorerskit.client.gui;

import com.welnenor.explorerskit.client.hud.AdventureHudState;
import com.welnenor.explorerskit.client.minimap.MinimapState;
import com.welnenor.explorerskit.client.mobhealth.MobHealthHudState;
import com.welnenor.explorerskit.config.ClientConfig;
import com.welnenor.explorerskit.config.CommonConfig;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraftforge.common.ForgeConfigSpec;

/** The running config and HUD states as a test found them, put back by restore(). */
final class SettingsSnapshot {
    private final Map<ForgeConfigSpec.ConfigValue<Object>, Object> values = new LinkedHashMap<>();
    /**
     * The runtime flags are kept by position, minimap, adventure HUD, mob health, and restore()
     * reads indexes 0 to 2 in that same order.
     */
    private final boolean[] runtime = {MinimapState.isEnabled(), AdventureHudState.isEnabled(), MobHealthHudState.isEnabledClientSide()};

    @SuppressWarnings("unchecked")
    SettingsSnapshot() {
        for (ForgeConfigSpec spec : new ForgeConfigSpec[]{CommonConfig.SPEC, ClientConfig.SPEC}) {
            // The unchecked cast lets set() later take back the exact Object that get() returned,
            // so each value keeps its own type on restore.
            spec.values().forEach(value -> values.put((ForgeConfigSpec.ConfigValue<Object>) value, value.get()));
        }
    }

    void restore() {
        values.forEach(ForgeConfigSpec.ConfigValue::set);
        MinimapState.setEnabled(runtime[0]);
        AdventureHudState.setEnabled(runtime[1]);
        MobHealthHudState.setEnabledClientSide(runtime[2]);
        Minecraft.m_91087_().m_91152_(null);
    }
}
