/*
 * Moves as much of a stack as fits into the first targetSlots slots of an item handler, filling
 * matching stacks before empty ones, then shrinks the source to the leftover and reports whether
 * anything moved.
 */
package com.welnenor.explorerskit.menu;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandler;

final class BackpackTransfer {
    private BackpackTransfer() {
    }

    static boolean moveInto(IItemHandler target, int targetSlots, ItemStack source) {
        int originalCount = source.m_41613_();
        ItemStack remaining = source.m_41777_();

        // Top up matching stacks first, then fill empty slots
        for (int slot = 0; slot < targetSlots && !remaining.m_41619_(); slot++) {
            ItemStack existing = target.getStackInSlot(slot);
            if (!existing.m_41619_() && ItemStack.m_150942_(existing, remaining)) {
                // Each insert gets a fresh copy of the leftover, and its return becomes the new
                // leftover.
                remaining = target.insertItem(slot, remaining.m_41777_(), false);
            }
        }

        for (int slot = 0; slot < targetSlots && !remaining.m_41619_(); slot++) {
            if (target.getStackInSlot(slot).m_41619_()) {
                remaining = target.insertItem(slot, remaining.m_41777_(), false);
            }
        }

        // e.g. 64 in and 40 fit: the source becomes 24 and the method returns true; if none fit,
        // it returns false.
        source.m_41764_(remaining.m_41613_());
        return source.m_41613_() != originalCount;
    }
}
