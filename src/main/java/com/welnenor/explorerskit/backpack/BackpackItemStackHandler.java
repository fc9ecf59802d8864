/*
 * Holds a backpack's items in an item handler whose contents live in the backpack stack's tag. The
 * constructor restores saved items from the `INVENTORY_TAG` compound, and every contents change
 * writes the whole serialized handler back to that same stack. The stack passed in is therefore
 * shared state and must be the live backpack. Backpacks are refused in every slot, and per-slot
 * settings decide what else fits.
 */
package com.welnenor.explorerskit.backpack;

import com.welnenor.explorerskit.ExplorerKitMod;
import com.welnenor.explorerskit.config.CommonConfig;
import com.welnenor.explorerskit.item.BackpackItem;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.ItemStackHandler;

public class BackpackItemStackHandler extends ItemStackHandler {
    private final ItemStack backpackStack;

    public BackpackItemStackHandler(ItemStack backpackStack, int slots) {
        super(slots);
        this.backpackStack = backpackStack;
        // Loading runs after `super(slots)` has sized the slot storage, so loaded slot indices
        // have somewhere to go.
        load(slots);
    }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
        return !BackpackItem.isBackpack(stack) && BackpackSlotSettings.slotAcceptsItem(backpackStack, slot, getSlots(), stack);
    }

    @Override
    protected void onContentsChanged(int slot) {
        save();
    }

    /**
     * Replaces the stored entry with the full current contents rather than merging into it.
     */
    public void save() {
        backpackStack.m_41784_().m_128365_(BackpackInventory.INVENTORY_TAG, serializeNBT());
    }

    public void saveWithDebugLog() {
        save();
        if (CommonConfig.DEBUG_MODE.get()) {
            ExplorerKitMod.LOGGER.info("Backpack inventory saved: {} slots", getSlots());
        }
    }

    public ItemStack getBackpackStack() {
        return backpackStack;
    }

    private void load(int expectedSlots) {
        CompoundTag tag = backpackStack.m_41783_();
        // 10 is the compound tag type id
        if (tag != null && tag.m_128425_(BackpackInventory.INVENTORY_TAG, 10)) {
            loadItems(tag.m_128469_(BackpackInventory.INVENTORY_TAG), expectedSlots);
        }
        if (CommonConfig.DEBUG_MODE.get()) {
            ExplorerKitMod.LOGGER.info("Backpack inventory loaded: {} slots", getSlots());
        }
    }

    /**
     * Entries whose slot lies outside 0 to `expectedSlots` - 1 are dropped. With 27 expected
     * slots, an entry for slot 30 is ignored. Each accepted entry goes through `setStackInSlot`,
     * which triggers the change hook and saves.
     */
    private void loadItems(CompoundTag inventoryTag, int expectedSlots) {
        ListTag items = inventoryTag.m_128437_("Items", 10);
        for (int i = 0; i < items.size(); i++) {
            CompoundTag itemTag = items.m_128728_(i);
            int slot = itemTag.m_128451_("Slot");
            if (slot >= 0 && slot < expectedSlots) {
                setStackInSlot(slot, ItemStack.m_41712_(itemTag));
            }
        }
    }
}
