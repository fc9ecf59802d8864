/*
 * Holds the client-side view of three gear slots (a backpack, an explorer map and an analysis
 * lens) in static fields shared by all callers on the client. The fields are replaced through set,
 * setBackpack or clear. Every setter and getter passes the stack through m_41777_ rather than
 * handing out the stored field itself.
 */
package com.welnenor.explorerskit.client.backpack;

import com.welnenor.explorerskit.backpack.BackpackLookup;
import com.welnenor.explorerskit.item.BackpackItem;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class ClientBackpackEquipmentCache {
    private static ItemStack backpack = ItemStack.f_41583_;
    private static ItemStack explorerMap = ItemStack.f_41583_;
    private static ItemStack analysisLens = ItemStack.f_41583_;

    private ClientBackpackEquipmentCache() {
    }

    public static ItemStack getBackpack() {
        return backpack.m_41777_();
    }

    // The gear slot is kept in the server player's data; the client knows it from the equipment sync
    public static ItemStack findBestBackpack(Player player) {
        // The cached gear backpack is used only when neither m_21205_ nor m_21206_ of the player
        // is a backpack and the cache holds one; in every other case BackpackLookup decides.
        if (BackpackItem.isBackpack(player.m_21205_()) || BackpackItem.isBackpack(player.m_21206_()) || !BackpackItem.isBackpack(backpack)) {
            return BackpackLookup.findBestBackpack(player);
        }
        return getBackpack();
    }

    public static void setBackpack(ItemStack stack) {
        backpack = stack.m_41777_();
    }

    public static void set(ItemStack backpackStack, ItemStack mapStack, ItemStack lensStack) {
        backpack = backpackStack.m_41777_();
        explorerMap = mapStack.m_41777_();
        analysisLens = lensStack.m_41777_();
    }

    public static ItemStack getExplorerMap() {
        return explorerMap.m_41777_();
    }

    public static ItemStack getAnalysisLens() {
        return analysisLens.m_41777_();
    }

    /**
     * Resets all three slots together, so the map and lens rows in the hub switch off along with
     * the backpack.
     */
    public static void clear() {
        backpack = ItemStack.f_41583_;
        explorerMap = ItemStack.f_41583_;
        analysisLens = ItemStack.f_41583_;
    }
}
