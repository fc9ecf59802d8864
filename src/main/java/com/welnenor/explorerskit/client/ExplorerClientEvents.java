/*
 * Polls the mod's key mappings once per client tick and turns each press into an action. Most keys
 * first check that the module is enabled, then that the local player has unlocked it through
 * ClientModuleUnlocks, showing a message and skipping the press on failure, and only then flip
 * state in MinimapState, MobHealthHudState or AdventureHudState and report the new state. The hub
 * and backpack keys skip these checks: the hub opens directly and the backpack key only sends a
 * request through ExplorerNetwork. Mob health targeting is ticked before any key is handled.
 */
package com.welnenor.explorerskit.client;

import com.welnenor.explorerskit.client.hud.AdventureHudState;
import com.welnenor.explorerskit.client.minimap.MinimapMode;
import com.welnenor.explorerskit.client.minimap.MinimapState;
import com.welnenor.explorerskit.client.minimap.MinimapUtil;
import com.welnenor.explorerskit.client.mobhealth.MobHealthHudState;
import com.welnenor.explorerskit.client.mobhealth.MobHealthTargeting;
import com.welnenor.explorerskit.config.ClientConfig;
import com.welnenor.explorerskit.module.ExplorerModule;
import com.welnenor.explorerskit.module.ExplorerModuleManager;
import com.welnenor.explorerskit.module.ModuleUnlocks;
import com.welnenor.explorerskit.network.ExplorerNetwork;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraftforge.event.TickEvent;

public final class ExplorerClientEvents {
    private ExplorerClientEvents() {
    }

    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase runs, so the handler acts once per tick rather than twice.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        // With no local player nothing runs, and every branch below relies on it being non-null.
        if (minecraft.f_91074_ == null) {
            return;
        }

        // Runs on every tick, independent of the key handling below.
        MobHealthTargeting.tick(minecraft);

        // Each loop repeats until the mapping reports no further press, so every press queued
        // since the last tick is handled; two hub presses open the screen twice and send two debug
        // pings.
        while (ExplorerKeyMappings.OPEN_HUB.m_90859_()) {
            ClientHooks.openAdventureHub();
            ExplorerNetwork.sendDebugPing("open_hub_keybind");
        }

        while (ExplorerKeyMappings.TOGGLE_MOB_HEALTH_HUD.m_90859_()) {
            if (!ExplorerModuleManager.isEnabled(ExplorerModule.MOB_HEALTH)) {
                minecraft.f_91074_.m_5661_(Component.m_237115_("message.explorerskit.mob_health.module_disabled"), true);
                // continue moves on to the next queued press rather than leaving the loop, so each
                // extra press repeats the same message.
                continue;
            }
            if (!ClientModuleUnlocks.canUse(minecraft.f_91074_, ExplorerModule.MOB_HEALTH)) {
                minecraft.f_91074_.m_5661_(ModuleUnlocks.lockedMessage(ExplorerModule.MOB_HEALTH), true);
                continue;
            }

            // The toggle returns the new state, which picks the message key: true gives the
            // enabled text, false the disabled one.
            boolean enabled = MobHealthHudState.toggleClientSide();
            minecraft.f_91074_.m_5661_(Component.m_237115_(
                    enabled ? "message.explorerskit.mob_health_hud_enabled" : "message.explorerskit.mob_health_hud_disabled"
            ), true);
        }

        while (ExplorerKeyMappings.CREATE_WAYPOINT.m_90859_()) {
            if (!ExplorerModuleManager.isEnabled(ExplorerModule.WAYPOINTS)) {
                minecraft.f_91074_.m_5661_(Component.m_237115_("message.explorerskit.waypoints.disabled"), true);
                continue;
            }

            if (!ClientModuleUnlocks.canUse(minecraft.f_91074_, ExplorerModule.WAYPOINTS)) {
                minecraft.f_91074_.m_5661_(ModuleUnlocks.lockedMessage(ExplorerModule.WAYPOINTS), true);
                continue;
            }

            ClientHooks.openCreateWaypoint();
        }

        // No module or unlock check runs here; the key only sends the open request.
        while (ExplorerKeyMappings.OPEN_BACKPACK.m_90859_()) {
            ExplorerNetwork.sendOpenBackpack();
        }

        while (ExplorerKeyMappings.OPEN_WAYPOINTS.m_90859_()) {
            if (!ExplorerModuleManager.isEnabled(ExplorerModule.WAYPOINTS)) {
                minecraft.f_91074_.m_5661_(Component.m_237115_("message.explorerskit.waypoints.disabled"), true);
                continue;
            }

            if (!ClientModuleUnlocks.canUse(minecraft.f_91074_, ExplorerModule.WAYPOINTS)) {
                minecraft.f_91074_.m_5661_(ModuleUnlocks.lockedMessage(ExplorerModule.WAYPOINTS), true);
                continue;
            }

            ClientHooks.openWaypoints();
        }

        while (ExplorerKeyMappings.TOGGLE_MINIMAP.m_90859_()) {
            if (!ExplorerModuleManager.isEnabled(ExplorerModule.MINIMAP)) {
                minecraft.f_91074_.m_5661_(Component.m_237115_("message.explorerskit.minimap.module_disabled"), true);
                continue;
            }

            // The minimap keys also need the explorer map when MinimapUtil says the item is
            // required, and report that lack with the locked message rather than the fullscreen
            // map's requires_map text.
            if (!ClientModuleUnlocks.canUse(minecraft.f_91074_, ExplorerModule.MINIMAP)
                    || (MinimapUtil.requiresExplorerMapItem() && !MinimapUtil.hasExplorerMap(minecraft.f_91074_))) {
                minecraft.f_91074_.m_5661_(ModuleUnlocks.lockedMessage(ExplorerModule.MINIMAP), true);
                continue;
            }

            boolean enabled = MinimapState.toggle();
            minecraft.f_91074_.m_5661_(Component.m_237115_(
                    enabled ? "message.explorerskit.minimap.enabled" : "message.explorerskit.minimap.disabled"
            ), true);
        }

        while (ExplorerKeyMappings.TOGGLE_CAVE_MAP_MODE.m_90859_()) {
            if (!ExplorerModuleManager.isEnabled(ExplorerModule.MINIMAP)) {
                minecraft.f_91074_.m_5661_(Component.m_237115_("message.explorerskit.minimap.module_disabled"), true);
                continue;
            }

            if (!ClientModuleUnlocks.canUse(minecraft.f_91074_, ExplorerModule.MINIMAP)
                    || (MinimapUtil.requiresExplorerMapItem() && !MinimapUtil.hasExplorerMap(minecraft.f_91074_))) {
                minecraft.f_91074_.m_5661_(ModuleUnlocks.lockedMessage(ExplorerModule.MINIMAP), true);
                continue;
            }

            // Cave mode has an extra client config switch, checked only after the module and
            // unlock checks pass.
            if (!ClientConfig.MINIMAP_CAVE_MODE_ENABLED.get()) {
                minecraft.f_91074_.m_5661_(Component.m_237115_("message.explorerskit.minimap.cave_mode_disabled"), true);
                continue;
            }

            // toggleMode returns the mode now in effect; anything other than CAVE is reported as
            // surface mode.
            MinimapMode mode = MinimapState.toggleMode();
            minecraft.f_91074_.m_5661_(Component.m_237115_(
                    mode == MinimapMode.CAVE ? "message.explorerskit.minimap.cave_mode" : "message.explorerskit.minimap.surface_mode"
            ), true);
        }

        while (ExplorerKeyMappings.OPEN_EXPLORER_MAP.m_90859_()) {
            // All checks for the fullscreen map live in ClientHooks.tryOpenExplorerMap.
            ClientHooks.tryOpenExplorerMap();
        }

        while (ExplorerKeyMappings.TOGGLE_ADVENTURE_HUD.m_90859_()) {
            if (!ExplorerModuleManager.isEnabled(ExplorerModule.ADVENTURE_HUD)) {
                minecraft.f_91074_.m_5661_(Component.m_237115_("message.explorerskit.adventure_hud.module_disabled"), true);
                continue;
            }
            if (!ClientModuleUnlocks.canUse(minecraft.f_91074_, ExplorerModule.ADVENTURE_HUD)) {
                minecraft.f_91074_.m_5661_(ModuleUnlocks.lockedMessage(ExplorerModule.ADVENTURE_HUD), true);
                continue;
            }

            boolean enabled = AdventureHudState.toggle();
            minecraft.f_91074_.m_5661_(Component.m_237115_(
                    enabled ? "message.explorerskit.adventure_hud.enabled" : "message.explorerskit.adventure_hud.disabled"
            ), true);
        }
    }
}
