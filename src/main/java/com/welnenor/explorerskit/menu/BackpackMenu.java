/*
 * Container menu for a backpack's inventory, opened from a hand, the internal equipped slot or the
 * CURIOS slot chosen by BackpackSource. The constructor clamps the row count, picks the backpack
 * stack and a matching item handler for that source, then adds backpack slots, then three
 * inventory rows, then the hotbar, so menu indices below backpackSlots always address the
 * backpack. When opened from the main hand, the player slot at f_35977_ becomes a LockedSlot, and
 * the transfer, click, swap and m_5882_ paths refuse it. Per-slot lock and filter settings live on
 * the backpack stack through BackpackSlotSettings, and closing saves the handler and writes
 * equipped stacks back to the player.
 */
package com.welnenor.explorerskit.menu;

import com.welnenor.explorerskit.backpack.BackpackCuriosBridge;
import com.welnenor.explorerskit.backpack.BackpackEquipment;
import com.welnenor.explorerskit.backpack.BackpackItemStackHandler;
import com.welnenor.explorerskit.backpack.BackpackSlotSettings;
import com.welnenor.explorerskit.backpack.CuriosBackpackItemStackHandler;
import com.welnenor.explorerskit.backpack.EquippedBackpackItemStackHandler;
import com.welnenor.explorerskit.config.CommonConfig;
import com.welnenor.explorerskit.item.BackpackItem;
import com.welnenor.explorerskit.registry.ModMenus;

import java.util.Optional;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.SlotItemHandler;

public class BackpackMenu extends AbstractContainerMenu {
    private final InteractionHand hand;
    private final int backpackRows;
    private final int backpackSlots;
    /**
     * The handler subtype depends on source; slot access, item validity and saving all go through
     * it.
     */
    private final BackpackItemStackHandler backpackInventory;
    /**
     * -1 when nothing is locked (any non-HAND source, or the offhand); otherwise the player
     * inventory index compared in addPlayerSlot and against the SWAP button in m_150399_.
     */
    private final int lockedPlayerInventorySlot;
    private final BackpackSource source;

    /**
     * Network constructor: the buffer starts with a boolean saying whether the backpack is
     * equipped, and the private overload reads the rest.
     */
    public BackpackMenu(int containerId, Inventory playerInventory, FriendlyByteBuf data) {
        this(containerId, playerInventory, data.readBoolean(), data);
    }

    /**
     * Reads in argument order: when equipped, a BackpackSource then the row count; otherwise an
     * InteractionHand then the row count, with the source fixed to HAND, so the writer must use
     * the same order.
     */
    private BackpackMenu(int containerId, Inventory playerInventory, boolean equipped, FriendlyByteBuf data) {
        this(containerId, playerInventory,
                equipped ? data.m_130066_(BackpackSource.class) : BackpackSource.HAND,
                equipped ? InteractionHand.MAIN_HAND : data.m_130066_(InteractionHand.class),
                data.m_130242_());
    }

    public BackpackMenu(int containerId, Inventory playerInventory, InteractionHand hand, int backpackRows) {
        this(containerId, playerInventory, BackpackSource.HAND, hand, backpackRows);
    }

    /**
     * The hand is set to MAIN_HAND, but only HAND lookups read it, and isLockedOffhandSwap stays
     * false.
     */
    public BackpackMenu(int containerId, Inventory playerInventory, int backpackRows, BackpackSource source) {
        this(containerId, playerInventory, source, InteractionHand.MAIN_HAND, backpackRows);
    }

    private BackpackMenu(int containerId, Inventory playerInventory, BackpackSource source, InteractionHand hand, int backpackRows) {
        super(ModMenus.BACKPACK_MENU.get(), containerId);
        this.hand = hand;
        this.source = source;
        // Clamps rows to 1..6, e.g. 0 becomes 1 and 8 becomes 6, giving 9 to 54 backpack slots.
        this.backpackRows = Math.max(1, Math.min(6, backpackRows));
        this.backpackSlots = this.backpackRows * 9;
        // Only a HAND source can get a locked slot; -1 matches no inventory index.
        this.lockedPlayerInventorySlot = source == BackpackSource.HAND
                ? findLockedPlayerInventorySlot(playerInventory, hand)
                : -1;
        ItemStack backpackStack = backpackStackForSource(playerInventory.f_35978_, source, hand);
        // Each handler gets the stack and the slot count; the equipped variants also get the
        // player.
        this.backpackInventory = switch (source) {
            case HAND -> new BackpackItemStackHandler(backpackStack, this.backpackSlots);
            case INTERNAL_EQUIPPED -> new EquippedBackpackItemStackHandler(playerInventory.f_35978_, backpackStack, this.backpackSlots);
            case CURIOS -> new CuriosBackpackItemStackHandler(playerInventory.f_35978_, backpackStack, this.backpackSlots);
        };

        // Order matters: backpack slots take menu indices 0..backpackSlots-1, which
        // isBackpackMenuSlot and m_7648_ rely on when splitting the two regions.
        this.addBackpackSlots();
        this.addPlayerInventorySlots(playerInventory);
        this.addHotbarSlots(playerInventory);
    }

    public int getBackpackRows() {
        return this.backpackRows;
    }

    public int getBackpackSlots() {
        return this.backpackSlots;
    }

    public BackpackItemStackHandler getBackpackInventory() {
        return this.backpackInventory;
    }

    public ItemStack getBackpackStack() {
        return this.backpackInventory.getBackpackStack();
    }

    public InteractionHand getHand() {
        return this.hand;
    }

    /**
     * True for 0..backpackSlots-1, e.g. 0..26 with 3 rows.
     */
    public boolean isBackpackMenuSlot(int menuSlotIndex) {
        return menuSlotIndex >= 0 && menuSlotIndex < this.backpackSlots;
    }

    /**
     * Lock and filter settings are stored on the backpack stack itself, keyed by backpack slot and
     * bounded by backpackSlots.
     */
    public boolean isBackpackSlotLocked(int backpackSlot) {
        return BackpackSlotSettings.isSlotLocked(this.getBackpackStack(), backpackSlot, this.backpackSlots);
    }

    public boolean toggleSlotLock(int backpackSlot) {
        return BackpackSlotSettings.toggleSlotLock(this.getBackpackStack(), backpackSlot, this.backpackSlots);
    }

    public Optional<Item> getSlotFilter(int backpackSlot) {
        return BackpackSlotSettings.getSlotFilter(this.getBackpackStack(), backpackSlot, this.backpackSlots);
    }

    public void setSlotFilter(int backpackSlot, Item item) {
        BackpackSlotSettings.setSlotFilter(this.getBackpackStack(), backpackSlot, this.backpackSlots, item);
    }

    public void clearSlotFilter(int backpackSlot) {
        BackpackSlotSettings.clearSlotFilter(this.getBackpackStack(), backpackSlot, this.backpackSlots);
    }

    /**
     * Defers to the handler's isItemValid, so any filter the handler enforces applies here too.
     */
    public boolean slotAcceptsItem(int backpackSlot, ItemStack stack) {
        return this.backpackInventory.isItemValid(backpackSlot, stack);
    }

    @Override
    public boolean m_6875_(Player player) {
        // Requires a living player and the backpack still present at its source; for HAND it
        // rechecks the item in that hand, so swapping it away makes this false.
        return player.m_6084_() && switch (this.source) {
            case HAND -> BackpackItem.isBackpack(player.m_21120_(this.hand));
            case INTERNAL_EQUIPPED -> BackpackItem.isBackpack(BackpackEquipment.getBackpack(player));
            case CURIOS -> BackpackCuriosBridge.hasBackpack(player);
        };
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = this.f_38839_.get(index);
        // Empty or locked slots return an empty stack and move nothing.
        if (!slot.m_6657_() || this.isLockedMenuSlot(index)) {
            return ItemStack.f_41583_;
        }

        ItemStack original = slot.m_7993_();
        ItemStack copy = original.m_41777_();

        // Backpack slots push into the player region, from backpackSlots to the end of the slot
        // list.
        if (index < this.backpackSlots) {
            if (!this.m_38903_(original, this.backpackSlots, this.f_38839_.size(), true)) {
                return ItemStack.f_41583_;
            }
        } else {
            // Backpacks cannot be nested inside other backpacks
            if (BackpackItem.isBackpack(original)) {
                return ItemStack.f_41583_;
            }

            // Player items go through BackpackTransfer, which shrinks original in place; false
            // means nothing fit.
            if (!BackpackTransfer.moveInto(this.backpackInventory, this.backpackSlots, original)) {
                return ItemStack.f_41583_;
            }
        }

        // original was reduced in place, so an emptied stack clears the slot; otherwise the slot
        // is only marked changed.
        if (original.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }

        // Returns the stack as it was before the move.
        return copy;
    }

    @Override
    public void m_150399_(int slotId, int button, ClickType clickType, Player player) {
        // Negative ids skip the lock lookup, which indexes the slot list.
        if (slotId >= 0 && this.isLockedMenuSlot(slotId)) {
            return;
        }

        // Block number-key and offhand swaps that would move the open backpack
        if (clickType == ClickType.SWAP && (button == this.lockedPlayerInventorySlot || this.isLockedOffhandSwap(button))) {
            return;
        }

        super.m_150399_(slotId, button, clickType, player);
    }

    @Override
    public boolean m_5882_(ItemStack stack, Slot slot) {
        // Refuses LockedSlot targets before the default check.
        return !(slot instanceof LockedSlot) && super.m_5882_(stack, slot);
    }

    @Override
    public void m_6877_(Player player) {
        // Calls super first, then saves the handler contents and writes the stack back for
        // equipped sources.
        super.m_6877_(player);
        this.backpackInventory.saveWithDebugLog();
        this.saveEquippedSource(player);
    }

    /**
     * HAND has no branch; only the two equipped sources write the stack back to the player.
     */
    private void saveEquippedSource(Player player) {
        if (this.source == BackpackSource.INTERNAL_EQUIPPED) {
            BackpackEquipment.setBackpack(player, this.backpackInventory.getBackpackStack());
        } else if (this.source == BackpackSource.CURIOS) {
            BackpackCuriosBridge.setEquippedBackpack(player, this.backpackInventory.getBackpackStack());
        }
    }

    private void addBackpackSlots() {
        for (int row = 0; row < this.backpackRows; row++) {
            for (int column = 0; column < 9; column++) {
                // Index is column + row * 9 with 18-pixel steps, e.g. row 1, column 2 is index 11
                // at (44, 36).
                this.m_38897_(new BackpackSlot(this.backpackInventory, column + row * 9, 8 + column * 18, 18 + row * 18));
            }
        }
    }

    private void addPlayerInventorySlots(Inventory playerInventory) {
        // Player rows sit below the backpack: with 3 rows, startY = 32 + 54 = 86.
        int startY = 32 + this.backpackRows * 18;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                // The offset of 9 skips inventory indices 0-8, which the hotbar loop adds.
                int slotIndex = column + row * 9 + 9;
                this.addPlayerSlot(playerInventory, slotIndex, 8 + column * 18, startY + row * 18);
            }
        }
    }

    private void addHotbarSlots(Inventory playerInventory) {
        // With 3 rows the hotbar is at y = 90 + 54 = 144, below the last main row at 122.
        int startY = 90 + this.backpackRows * 18;
        for (int column = 0; column < 9; column++) {
            this.addPlayerSlot(playerInventory, column, 8 + column * 18, startY);
        }
    }

    private void addPlayerSlot(Inventory playerInventory, int slotIndex, int x, int y) {
        // Only the locked index becomes a LockedSlot; with -1 every player slot is a plain Slot.
        if (slotIndex == this.lockedPlayerInventorySlot) {
            this.m_38897_(new LockedSlot(playerInventory, slotIndex, x, y));
        } else {
            this.m_38897_(new Slot(playerInventory, slotIndex, x, y));
        }
    }

    private boolean isLockedMenuSlot(int menuSlotIndex) {
        Slot slot = this.f_38839_.get(menuSlotIndex);
        return slot instanceof LockedSlot;
    }

    /**
     * The offhand gets -1, since its backpack sits in no listed slot; isLockedOffhandSwap blocks
     * its swap instead.
     */
    private static int findLockedPlayerInventorySlot(Inventory playerInventory, InteractionHand hand) {
        if (hand == InteractionHand.MAIN_HAND) {
            return playerInventory.f_35977_;
        }

        return -1;
    }

    // 40 is the swap button for the offhand slot
    private boolean isLockedOffhandSwap(int button) {
        return this.hand == InteractionHand.OFF_HAND && button == 40;
    }

    /**
     * Must agree with m_6875_, which checks the same location for each source.
     */
    private static ItemStack backpackStackForSource(Player player, BackpackSource source, InteractionHand hand) {
        return switch (source) {
            case HAND -> player.m_21120_(hand);
            case INTERNAL_EQUIPPED -> BackpackEquipment.getBackpack(player);
            case CURIOS -> BackpackCuriosBridge.getEquippedBackpack(player);
        };
    }

    /**
     * Where the opened backpack lives; it selects the handler, the validity check and the
     * write-back on close.
     */
    public enum BackpackSource {
        HAND,
        INTERNAL_EQUIPPED,
        CURIOS
    }

    /**
     * Non-static so it can read the menu's lock settings through isBackpackSlotLocked.
     */
    private class BackpackSlot extends SlotItemHandler {
        BackpackSlot(BackpackItemStackHandler itemHandler, int index, int x, int y) {
            super(itemHandler, index, x, y);
        }

        @Override
        public boolean m_5857_(ItemStack stack) {
            return !this.isLockedForManualInteraction() && super.m_5857_(stack);
        }

        @Override
        public boolean m_8010_(Player player) {
            return !this.isLockedForManualInteraction() && super.m_8010_(player);
        }

        private boolean isLockedForManualInteraction() {
            // Locks block placing and taking here only when the config flag is on, using f_40219_
            // as the backpack slot.
            return CommonConfig.BACKPACK_LOCKED_SLOTS_PREVENT_MANUAL_INTERACTION.get() && isBackpackSlotLocked(this.f_40219_);
        }
    }

    /**
     * Both checks return false unconditionally, so the slot holding the open backpack refuses
     * every item.
     */
    private static class LockedSlot extends Slot {
        LockedSlot(Inventory inventory, int slot, int x, int y) {
            super(inventory, slot, x, y);
        }

        @Override
        public boolean m_8010_(Player player) {
            return false;
        }

        @Override
        public boolean m_5857_(ItemStack stack) {
            return false;
        }
    }
}
