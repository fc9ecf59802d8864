/*
 * Client-side entry points that each replace the current screen with one of the mod's screens.
 * tryOpenExplorerMap gates the fullscreen map in order: with no local player it does nothing, with
 * the minimap module disabled it shows module_disabled, and when the minimap is locked or a map is
 * required but not carried it shows requires_map. Only when all three checks pass does it open the
 * screen.
 */
package com.welnenor.explorerskit.client;

import com.welnenor.explorerskit.client.gui.AdventureHubScreen;
import com.welnenor.explorerskit.client.gui.AdventurerManualScreen;
import com.welnenor.explorerskit.client.gui.ExplorerMapScreen;
import com.welnenor.explorerskit.client.gui.WaypointCreateScreen;
import com.welnenor.explorerskit.client.gui.WaypointListScreen;
import com.welnenor.explorerskit.client.minimap.MinimapUtil;
import com.welnenor.explorerskit.module.ExplorerModule;
import com.welnenor.explorerskit.module.ExplorerModuleManager;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public final class ClientHooks {
    private ClientHooks() {
    }

    public static void openAdventureHub() {
        Minecraft.m_91087_().m_91152_(new AdventureHubScreen());
    }

    public static void openAdventurerManual() {
        Minecraft.m_91087_().m_91152_(new AdventurerManualScreen(null));
    }

    public static void openWaypoints() {
        Minecraft.m_91087_().m_91152_(new WaypointListScreen());
    }

    public static void openCreateWaypoint() {
        Minecraft.m_91087_().m_91152_(new WaypointCreateScreen(null));
    }

    public static void openExplorerMap() {
        Minecraft.m_91087_().m_91152_(new ExplorerMapScreen());
    }

    public static void tryOpenExplorerMap() {
        Minecraft minecraft = Minecraft.m_91087_();
        // Checked first because each message below is sent through the local player.
        if (minecraft.f_91074_ == null) {
            return;
        }
        if (!ExplorerModuleManager.isEnabled(ExplorerModule.MINIMAP)) {
            minecraft.f_91074_.m_5661_(Component.m_237115_("message.explorerskit.minimap.module_disabled"), true);
            return;
        }
        // Unlike the minimap toggle keys, this uses the fullscreen-specific map requirement and
        // shows the requires_map text instead of the module's locked message.
        if (!ClientModuleUnlocks.canUse(minecraft.f_91074_, ExplorerModule.MINIMAP)
                || (MinimapUtil.requiresExplorerMapForFullscreen() && !MinimapUtil.hasExplorerMap(minecraft.f_91074_))) {
            minecraft.f_91074_.m_5661_(Component.m_237115_("message.explorerskit.fullscreen_map.requires_map"), true);
            return;
        }
        openExplorerMap();
    }
}
