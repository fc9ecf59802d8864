/*
 * Handles a backpack's stored contents in its item tag: copying the whole tag from one stack to
 * another, or trimming the saved item list to a new slot count.
 */
package com.welnenor.explorerskit.backpack;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;

public final class BackpackInventory {
    public static final String INVENTORY_TAG = "BackpackInventory";

    private BackpackInventory() {
    }

    public static void copyContents(ItemStack oldStack, ItemStack newStack) {
        // Copies the tag only when it is present; if the old stack has none, the new stack's tag
        // is left as it is.
        CompoundTag oldTag = oldStack.m_41783_();
        if (oldTag != null) {
            newStack.m_41751_(oldTag.m_6426_());
        }
    }

    public static void resizePreservingContents(ItemStack stack, int newSlotCount) {
        CompoundTag tag = stack.m_41783_();
        // Does nothing when there is no inventory compound of type 10.
        if (tag == null || !tag.m_128425_(INVENTORY_TAG, 10)) {
            return;
        }

        CompoundTag inventoryTag = tag.m_128469_(INVENTORY_TAG);
        ListTag oldItems = inventoryTag.m_128437_("Items", 10);
        ListTag keptItems = new ListTag();
        for (int index = 0; index < oldItems.size(); index++) {
            CompoundTag itemTag = oldItems.m_128728_(index);
            int slot = itemTag.m_128451_("Slot");
            // Items whose saved slot index falls outside the new size are dropped. Example:
            // shrinking to 18 slots keeps slots 0 to 17 and discards items recorded at slot 18 or
            // above.
            if (slot >= 0 && slot < newSlotCount) {
                keptItems.add(itemTag.m_6426_());
            }
        }

        // The rebuilt compound holds only Size and Items, so any other keys in the old inventory
        // compound are not carried over.
        CompoundTag resized = new CompoundTag();
        resized.m_128405_("Size", newSlotCount);
        resized.m_128365_("Items", keptItems);
        tag.m_128365_(INVENTORY_TAG, resized);
    }
}
