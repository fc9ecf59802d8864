/*
 * Builds the ordered list of backpacks for auto-pickup to fill, each paired with a callback that
 * saves changes to wherever that stack lives. Config selects one of three search scopes: held
 * items only, hotbar only, or a full search. The full search covers both hands, the internal
 * equipment slot, the Curios slot, the other hotbar slots and then the main inventory. A stack is
 * kept only if it is a backpack with auto-pickup on, and the same stack object is never listed
 * twice.
 */
package com.welnenor.explorerskit.backpack;

import com.welnenor.explorerskit.config.CommonConfig;
import com.welnenor.explorerskit.item.BackpackItem;
import com.welnenor.explorerskit.network.ExplorerNetwork;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class BackpackFinder {
    private BackpackFinder() {
    }

    public static List<AutoPickupTarget> findAutoPickupBackpacks(Player player) {
        List<AutoPickupTarget> backpacks = new ArrayList<>();
        // If both the held-only and hotbar-only options are set, the held-only option takes
        // precedence.
        if (CommonConfig.BACKPACK_AUTO_PICKUP_ONLY_IF_HELD.get()) {
            addCandidate(backpacks, player.m_21205_(), player.m_150109_()::m_6596_);
            addCandidate(backpacks, player.m_21206_(), player.m_150109_()::m_6596_);
            return backpacks;
        }
        Inventory inventory = player.m_150109_();
        if (CommonConfig.BACKPACK_AUTO_PICKUP_ONLY_IF_IN_HOTBAR.get()) {
            for (int slot = 0; slot < 9; slot++) {
                addCandidate(backpacks, inventory.m_8020_(slot), inventory::m_6596_);
            }
            return backpacks;
        }
        // In the full search the hands come first, so a held backpack fills before any stored one.
        addCandidate(backpacks, player.m_21205_(), inventory::m_6596_);
        addCandidate(backpacks, player.m_21206_(), inventory::m_6596_);
        // This stack is decoded fresh from persistent data, so its save callback writes this same
        // object back and resyncs the client; changing the object alone would be lost.
        ItemStack internalBackpack = BackpackEquipment.getBackpack(player);
        addCandidate(backpacks, internalBackpack, () -> {
            BackpackEquipment.setBackpack(player, internalBackpack);
            if (player instanceof ServerPlayer serverPlayer) {
                ExplorerNetwork.sendBackpackEquipment(serverPlayer, internalBackpack,
                        BackpackEquipment.getExplorerMap(player), BackpackEquipment.getAnalysisLens(player));
            }
        });
        ItemStack curiosBackpack = BackpackCuriosBridge.getEquippedBackpack(player);
        addCandidate(backpacks, curiosBackpack, () -> BackpackCuriosBridge.setEquippedBackpack(player, curiosBackpack));
        for (int slot = 0; slot < 9; slot++) {
            if (slot != inventory.f_35977_) {
                addCandidate(backpacks, inventory.m_8020_(slot), inventory::m_6596_);
            }
        }
        // Slots 9 to 35 are the main inventory rows that follow the nine hotbar slots.
        for (int slot = 9; slot < 36; slot++) {
            addCandidate(backpacks, inventory.m_8020_(slot), inventory::m_6596_);
        }
        return backpacks;
    }

    private static void addCandidate(List<AutoPickupTarget> backpacks, ItemStack stack, Runnable save) {
        if (!BackpackItem.isBackpack(stack) || !BackpackData.isAutoPickupEnabled(stack)) {
            return;
        }
        // The check compares identity, not equality, so identical backpacks in two slots both
        // count, while one stack reached by two routes is added once.
        if (!containsSameReference(backpacks, stack)) {
            backpacks.add(new AutoPickupTarget(stack, save));
        }
    }

    private static boolean containsSameReference(List<AutoPickupTarget> backpacks, ItemStack stack) {
        for (AutoPickupTarget backpack : backpacks) {
            if (backpack.stack() == stack) {
                return true;
            }
        }
        return false;
    }

    /**
     * Pairs a live backpack stack with the action that saves it back to where it came from after
     * insertion.
     */
    public record AutoPickupTarget(ItemStack stack, Runnable save) {
    }
}
