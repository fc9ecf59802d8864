/*
 * Reads and replaces the backpack a player wears through the Curios inventory. Both public methods
 * search for the first curio whose stack passes BackpackItem.isBackpack: the getter returns that
 * stack, and the setter overwrites that same slot.
 */
package com.welnenor.explorerskit.compat.curios;

import com.welnenor.explorerskit.item.BackpackItem;

import java.util.Optional;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.SlotResult;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

public final class CuriosBackpackCompat {
    private CuriosBackpackCompat() {
    }

    /**
     * Returns ItemStack.f_41583_ when the player has no Curios inventory or no matching curio is
     * equipped.
     */
    public static ItemStack getEquippedBackpack(Player player) {
        return findBackpack(player).map(SlotResult::stack).orElse(ItemStack.f_41583_);
    }

    public static boolean setEquippedBackpack(Player player, ItemStack stack) {
        Optional<ICuriosItemHandler> optionalHandler = CuriosApi.getCuriosInventory(player).resolve();
        Optional<SlotResult> optionalBackpack = optionalHandler.flatMap(handler -> handler.findFirstCurio(BackpackItem::isBackpack));
        // Returns false when there is no Curios inventory or no backpack is already worn, so this
        // method can only replace a worn backpack and never equips one into an empty slot.
        if (optionalHandler.isEmpty() || optionalBackpack.isEmpty()) {
            return false;
        }

        // The slot identifier and index from the search make setEquippedCurio write to the exact
        // slot that held the found backpack.
        SlotContext slotContext = optionalBackpack.get().slotContext();
        optionalHandler.get().setEquippedCurio(slotContext.identifier(), slotContext.index(), stack);
        return true;
    }

    private static Optional<SlotResult> findBackpack(Player player) {
        return CuriosApi.getCuriosInventory(player)
            .resolve()
            .flatMap(handler -> handler.findFirstCurio(BackpackItem::isBackpack));
    }
}
