/*
 * Decides on the client whether the local player may use a module. A disabled module is never
 * usable; with unlocks switched off in the common config an enabled module is always usable;
 * otherwise the module's required item must be found among the cached backpack equipment or
 * through ModuleUnlocks.hasItem.
 */
package com.welnenor.explorerskit.client;

import com.welnenor.explorerskit.client.backpack.ClientBackpackEquipmentCache;
import com.welnenor.explorerskit.config.CommonConfig;
import com.welnenor.explorerskit.module.ExplorerModule;
import com.welnenor.explorerskit.module.ExplorerModuleManager;
import com.welnenor.explorerskit.module.ModuleUnlocks;
import com.welnenor.explorerskit.registry.ModItems;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.Item;

public final class ClientModuleUnlocks {
    private ClientModuleUnlocks() {
    }

    public static boolean canUse(LocalPlayer player, ExplorerModule module) {
        if (!ExplorerModuleManager.isEnabled(module)) {
            return false;
        }
        if (!CommonConfig.MODULE_UNLOCKS_ENABLED.get()) {
            // With unlocks off the item check is skipped, so every enabled module counts as
            // usable.
            return true;
        }
        Item required = ModuleUnlocks.requiredItem(module);
        // A module with no required item counts as unlocked.
        return required == null || hasItem(player, required);
    }

    public static boolean hasItem(LocalPlayer player, Item item) {
        // A null player or item never counts as held.
        if (player == null || item == null) {
            return false;
        }
        // An item sitting in the cached explorer map, analysis lens or backpack slot counts as
        // held, so equipped gear unlocks modules the same as carried items.
        if (ClientBackpackEquipmentCache.getExplorerMap().m_150930_(item)
                || ClientBackpackEquipmentCache.getAnalysisLens().m_150930_(item)
                || ClientBackpackEquipmentCache.getBackpack().m_150930_(item)) {
            return true;
        }
        if (item == ModItems.EXPLORER_MAP.get() && ClientBackpackEquipmentCache.getExplorerMap().m_150930_(ModItems.EXPLORER_MAP.get())) {
            return true;
        }
        if (item == ModItems.ANALYSIS_LENS.get() && ClientBackpackEquipmentCache.getAnalysisLens().m_150930_(ModItems.ANALYSIS_LENS.get())) {
            return true;
        }
        // Anything not found in the cache is left to the shared player check.
        return ModuleUnlocks.hasItem(player, item);
    }
}
