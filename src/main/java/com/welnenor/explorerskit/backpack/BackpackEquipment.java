/*
 * Persists three equipment slots (backpack, explorer map and analysis lens) as serialized stacks
 * under one compound in the player's persistent data. Getters decode a new stack on each call and
 * return an empty stack when a slot is absent. Setters remove the entry for an empty stack and
 * otherwise store the stack's serialized form. Because getters rebuild stacks, changes to a
 * returned stack are lost unless it is passed back to a setter.
 */
package com.welnenor.explorerskit.backpack;

import com.welnenor.explorerskit.item.BackpackItem;
import com.welnenor.explorerskit.registry.ModItems;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class BackpackEquipment {
    private static final String ROOT_TAG = "ExplorersKit";
    private static final String BACKPACK_SLOT_TAG = "BackpackSlot";
    private static final String MAP_SLOT_TAG = "ExplorerMapSlot";
    private static final String LENS_SLOT_TAG = "AnalysisLensSlot";

    private BackpackEquipment() {
    }

    public static ItemStack getBackpack(Player player) {
        CompoundTag root = player.getPersistentData().m_128469_(ROOT_TAG);
        // 10 is the compound tag type id; a missing entry, or one of another type, reads as empty.
        if (!root.m_128425_(BACKPACK_SLOT_TAG, 10)) {
            return ItemStack.f_41583_;
        }
        return ItemStack.m_41712_(root.m_128469_(BACKPACK_SLOT_TAG));
    }

    public static void setBackpack(Player player, ItemStack stack) {
        setSlot(player, BACKPACK_SLOT_TAG, stack);
    }

    public static ItemStack getExplorerMap(Player player) {
        return getSlot(player, MAP_SLOT_TAG);
    }

    public static void setExplorerMap(Player player, ItemStack stack) {
        setSlot(player, MAP_SLOT_TAG, stack);
    }

    public static ItemStack getAnalysisLens(Player player) {
        return getSlot(player, LENS_SLOT_TAG);
    }

    public static void setAnalysisLens(Player player, ItemStack stack) {
        setSlot(player, LENS_SLOT_TAG, stack);
    }

    public static boolean hasBackpack(Player player) {
        return BackpackItem.isBackpack(getBackpack(player));
    }

    public static boolean hasExplorerMap(Player player) {
        // Matches on the item alone, so any stack of the right item counts, whatever its tag.
        return getExplorerMap(player).m_150930_(ModItems.EXPLORER_MAP.get());
    }

    public static boolean hasAnalysisLens(Player player) {
        return getAnalysisLens(player).m_150930_(ModItems.ANALYSIS_LENS.get());
    }

    private static ItemStack getSlot(Player player, String tagName) {
        CompoundTag root = player.getPersistentData().m_128469_(ROOT_TAG);
        if (!root.m_128425_(tagName, 10)) {
            return ItemStack.f_41583_;
        }
        return ItemStack.m_41712_(root.m_128469_(tagName));
    }

    private static void setSlot(Player player, String tagName, ItemStack stack) {
        // The root is written back after the edit, because fetching a missing compound yields a
        // new one not attached to the player data.
        CompoundTag root = player.getPersistentData().m_128469_(ROOT_TAG);
        if (stack.m_41619_()) {
            root.m_128473_(tagName);
        } else {
            root.m_128365_(tagName, stack.m_41739_(new CompoundTag()));
        }
        player.getPersistentData().m_128365_(ROOT_TAG, root);
    }
}
