/*
 * Static helpers that decide whether the minimap may draw and format the text it shows. canRender
 * combines several checks: player and level present, module enabled, client toggles, unlock status
 * and, if configured, ownership of the explorer map item. The other helpers read config or player
 * state on every call and store nothing.
 */
package com.welnenor.explorerskit.client.minimap;

import com.welnenor.explorerskit.client.ClientModuleUnlocks;
import com.welnenor.explorerskit.client.ClientTextUtil;
import com.welnenor.explorerskit.client.backpack.ClientBackpackEquipmentCache;
import com.welnenor.explorerskit.config.ClientConfig;
import com.welnenor.explorerskit.config.CommonConfig;
import com.welnenor.explorerskit.module.ExplorerModule;
import com.welnenor.explorerskit.module.ExplorerModuleManager;
import com.welnenor.explorerskit.registry.ModItems;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.ItemStack;

public final class MinimapUtil {
    private MinimapUtil() {
    }

    public static boolean canRender(Minecraft minecraft) {
        // The null checks come first so the later calls that take minecraft.f_91074_ never receive
        // null.
        return minecraft.f_91074_ != null
                && minecraft.f_91073_ != null
                && ExplorerModuleManager.isEnabled(ExplorerModule.MINIMAP)
                && ClientConfig.MINIMAP_ENABLED.get()
                && MinimapState.isEnabled()
                && ClientModuleUnlocks.canUse(minecraft.f_91074_, ExplorerModule.MINIMAP)
                && (!requiresExplorerMapItem() || hasExplorerMap(minecraft.f_91074_));
    }

    public static boolean requiresExplorerMapItem() {
        // && binds tighter than ||, so the client setting alone is enough, while the common rule
        // needs both of its flags.
        return ClientConfig.MINIMAP_REQUIRE_MAP_ITEM.get()
                || CommonConfig.MODULE_UNLOCKS_ENABLED.get() && CommonConfig.UNLOCK_MINIMAP_REQUIRES_EXPLORER_MAP.get();
    }

    /**
     * Same rule as requiresExplorerMapItem, but the client-side flag is the fullscreen one.
     */
    public static boolean requiresExplorerMapForFullscreen() {
        return ClientConfig.FULLSCREEN_MAP_REQUIRE_MAP_ITEM.get()
                || CommonConfig.MODULE_UNLOCKS_ENABLED.get() && CommonConfig.UNLOCK_MINIMAP_REQUIRES_EXPLORER_MAP.get();
    }

    /**
     * Checks the backpack equipment cache first, then each stack in m_150109_().f_35974_, and
     * finally both hand slots; the first match returns true.
     */
    public static boolean hasExplorerMap(LocalPlayer player) {
        if (ClientBackpackEquipmentCache.getExplorerMap().m_150930_(ModItems.EXPLORER_MAP.get())) {
            return true;
        }

        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (stack.m_150930_(ModItems.EXPLORER_MAP.get())) {
                return true;
            }
        }

        return player.m_21205_().m_150930_(ModItems.EXPLORER_MAP.get()) || player.m_21206_().m_150930_(ModItems.EXPLORER_MAP.get());
    }

    public static MinimapShape shape() {
        return MinimapShape.fromConfig(ClientConfig.MINIMAP_SHAPE.get());
    }

    /**
     * Returns an empty string when there is no level, so callers can draw the result without a
     * null check.
     */
    public static String dimensionName(Minecraft minecraft) {
        if (minecraft.f_91073_ == null) {
            return "";
        }

        return ClientTextUtil.prettyRegistryName(minecraft.f_91073_.m_46472_().m_135782_());
    }

    /**
     * Locale.US keeps the digits ASCII whatever the default locale is, giving for example "X: 10
     * Y: 64 Z: -3".
     */
    public static String coordinates(LocalPlayer player) {
        return String.format(Locale.US, "X: %d Y: %d Z: %d",
                player.m_146903_(),
                player.m_146904_(),
                player.m_146907_());
    }
}
