/*
 * Picks the backpack a player's actions apply to, in fixed priority: main hand, off hand, the
 * internal equipment slot, a Curios slot, then the first backpack in the first 36 inventory slots.
 * It returns the empty stack when none is found.
 */
package com.welnenor.explorerskit.backpack;

import com.welnenor.explorerskit.item.BackpackItem;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class BackpackLookup {
    private BackpackLookup() {
    }

    public static ItemStack findBestBackpack(Player player) {
        if (BackpackItem.isBackpack(player.m_21205_())) {
            return player.m_21205_();
        }
        if (BackpackItem.isBackpack(player.m_21206_())) {
            return player.m_21206_();
        }
        ItemStack equippedBackpack = BackpackEquipment.getBackpack(player);
        if (BackpackItem.isBackpack(equippedBackpack)) {
            return equippedBackpack;
        }
        ItemStack curiosBackpack = BackpackCuriosBridge.getEquippedBackpack(player);
        if (BackpackItem.isBackpack(curiosBackpack)) {
            return curiosBackpack;
        }

        Inventory inventory = player.m_150109_();
        // Slots are checked in index order, so the lowest-numbered backpack wins.
        for (int i = 0; i < 36; i++) {
            ItemStack stack = inventory.m_8020_(i);
            if (BackpackItem.isBackpack(stack)) {
                return stack;
            }
        }
        return ItemStack.f_41583_;
    }
}
