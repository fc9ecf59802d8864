/*
 * Container menu with three equipment slots, then the player's main inventory and hotbar. The
 * equipment slots are backed by an inventory built from the menu's player, and each accepts only
 * one item kind: any backpack, the explorer map, or the analysis lens. Because of the slot order,
 * equipment is at menu indices 0 to 2, main inventory at 3 to 29 and hotbar at 30 to 38.
 * Shift-click movement relies on these ranges. Closing the menu saves the equipment inventory.
 */
package com.welnenor.explorerskit.menu;

import com.welnenor.explorerskit.backpack.BackpackEquipmentInventory;
import com.welnenor.explorerskit.item.BackpackItem;
import com.welnenor.explorerskit.registry.ModItems;
import com.welnenor.explorerskit.registry.ModMenus;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.SlotItemHandler;

/**
 * Equipment slots for a backpack, an explorer map and an analysis lens, followed by the player
 * inventory and hotbar.
 */
public class BackpackEquipmentMenu extends AbstractContainerMenu {
    private final BackpackEquipmentInventory equipmentInventory;

    /**
     * The network constructor ignores the extra buffer data, so both sides build the same slot
     * layout.
     */
    public BackpackEquipmentMenu(int containerId, Inventory playerInventory, FriendlyByteBuf data) {
        this(containerId, playerInventory);
    }

    public BackpackEquipmentMenu(int containerId, Inventory playerInventory) {
        super(ModMenus.BACKPACK_EQUIPMENT_MENU.get(), containerId);
        this.equipmentInventory = new BackpackEquipmentInventory(playerInventory.f_35978_);
        // The equipment slots must be added first and in this order, because shift-click maps
        // backpack to index 0, map to 1 and lens to 2. The x positions 44, 80 and 116 are 36
        // pixels apart on the row at y 22.
        this.m_38897_(new SlotItemHandler(equipmentInventory, BackpackEquipmentInventory.BACKPACK_SLOT, 44, 22) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return BackpackItem.isBackpack(stack);
            }
        });
        this.m_38897_(new SlotItemHandler(equipmentInventory, BackpackEquipmentInventory.MAP_SLOT, 80, 22) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return stack.m_150930_(ModItems.EXPLORER_MAP.get());
            }
        });
        this.m_38897_(new SlotItemHandler(equipmentInventory, BackpackEquipmentInventory.LENS_SLOT, 116, 22) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return stack.m_150930_(ModItems.ANALYSIS_LENS.get());
            }
        });
        // The main inventory must come before the hotbar to keep menu indices 3 to 29 and 30 to
        // 38.
        addPlayerInventorySlots(playerInventory);
        addHotbarSlots(playerInventory);
    }

    @Override
    public boolean m_6875_(Player player) {
        // The menu stays open as long as the player is alive. No distance or item-presence check
        // is made.
        return player.m_6084_();
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        // Returns an empty stack when nothing moved.
        Slot slot = this.f_38839_.get(index);
        if (!slot.m_6657_()) {
            return ItemStack.f_41583_;
        }

        ItemStack original = slot.m_7993_();
        ItemStack copy = original.m_41777_();
        // Equipment goes back to the player slots, 3 up to the end of the list. The reverse flag
        // fills from the last hotbar slot first.
        if (index < 3) {
            if (!this.m_38903_(original, 3, this.f_38839_.size(), true)) {
                return ItemStack.f_41583_;
            }
        } else if (BackpackItem.isBackpack(original)) {
            if (!this.m_38903_(original, 0, 1, false)) {
                return ItemStack.f_41583_;
            }
        } else if (original.m_150930_(ModItems.EXPLORER_MAP.get())) {
            if (!this.m_38903_(original, 1, 2, false)) {
                return ItemStack.f_41583_;
            }
        } else if (original.m_150930_(ModItems.ANALYSIS_LENS.get())) {
            if (!this.m_38903_(original, 2, 3, false)) {
                return ItemStack.f_41583_;
            }
        } else {
            // Other items are not moved between the inventory and hotbar. Shift-clicking them does
            // nothing.
            return ItemStack.f_41583_;
        }

        // A fully moved stack clears the slot. A partly moved one keeps the rest and marks the
        // slot changed.
        if (original.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }

        return copy;
    }

    @Override
    public void m_6877_(Player player) {
        // Saving after the base close step keeps the equipment contents from being lost when the
        // menu closes.
        super.m_6877_(player);
        this.equipmentInventory.save();
    }

    private void addPlayerInventorySlots(Inventory playerInventory) {
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                // Inventory indices 9 to 35 form the main grid. For example, row 1, column 2 is
                // index 2 + 9 + 9 = 20, drawn at x 8 + 36 = 44 and y 54 + 18 = 72.
                this.m_38897_(new Slot(playerInventory, column + row * 9 + 9, 8 + column * 18, 54 + row * 18));
            }
        }
    }

    private void addHotbarSlots(Inventory playerInventory) {
        for (int column = 0; column < 9; column++) {
            // Inventory indices 0 to 8 are the hotbar, drawn on one row at y 112.
            this.m_38897_(new Slot(playerInventory, column, 8 + column * 18, 112));
        }
    }
}
