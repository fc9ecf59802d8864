// Stand-in for Minecraft 1.20.1's AbstractContainerMenu: slots, the carried stack, moving stacks between
// slots and the pickup, quick-move and swap clicks, so that Explorer's Kit runs without the game.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * Holds the slots, the carried stack and the click handling for pickup, quick-move and swap only;
 * other click types, and clicks outside the slot list, do nothing here.
 */
public abstract class AbstractContainerMenu {
    public final List<Slot> f_38839_ = new ArrayList<>();
    public final int f_38840_;
    @Nullable
    private final MenuType<?> menuType;
    private ItemStack carried = ItemStack.f_41583_;

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.f_38840_ = containerId;
    }

    public MenuType<?> m_6772_() {
        return menuType;
    }

    protected Slot m_38897_(Slot slot) {
        slot.f_40219_ = f_38839_.size();
        f_38839_.add(slot);
        return slot;
    }

    public Slot m_38853_(int index) {
        return f_38839_.get(index);
    }

    public ItemStack m_142621_() {
        return carried;
    }

    public void m_142503_(ItemStack carried) {
        this.carried = carried;
    }

    public abstract ItemStack m_7648_(Player player, int index);

    public abstract boolean m_6875_(Player player);

    public boolean m_5882_(ItemStack stack, Slot slot) {
        return true;
    }

    /**
     * Whatever part of the carried stack does not fit in the main slots is discarded here, while
     * the game drops it into the world.
     */
    public void m_6877_(Player player) {
        if (!carried.m_41619_()) {
            player.m_150109_().m_36054_(carried);
            carried = ItemStack.f_41583_;
        }
    }

    /**
     * Merges into matching stacks first and then fills empty slots; this keeps filling every empty
     * slot in the range, while the game's version stops after the first empty slot it fills.
     */
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        if (stack.m_41741_() > 1) {
            for (int i = reverse ? end - 1 : start; !stack.m_41619_() && (reverse ? i >= start : i < end); i += reverse ? -1 : 1) {
                Slot slot = f_38839_.get(i);
                ItemStack existing = slot.m_7993_();
                if (!existing.m_41619_() && ItemStack.m_150942_(stack, existing)) {
                    int limit = slot.m_5866_(existing);
                    int transfer = Math.min(stack.m_41613_(), limit - existing.m_41613_());
                    if (transfer > 0) {
                        existing.m_41769_(transfer);
                        stack.m_41774_(transfer);
                        slot.m_6654_();
                        moved = true;
                    }
                }
            }
        }
        for (int i = reverse ? end - 1 : start; !stack.m_41619_() && (reverse ? i >= start : i < end); i += reverse ? -1 : 1) {
            Slot slot = f_38839_.get(i);
            if (slot.m_7993_().m_41619_() && slot.m_5857_(stack)) {
                slot.m_5852_(stack.m_41620_(Math.min(stack.m_41613_(), slot.m_5866_(stack))));
                moved = true;
            }
        }
        return moved;
    }

    /**
     * A slot id outside the list, such as the one the game uses for clicks outside the window,
     * just returns here instead of dropping the carried stack.
     */
    public void m_150399_(int slotId, int button, ClickType clickType, Player player) {
        if (slotId < 0 || slotId >= f_38839_.size()) {
            return;
        }
        Slot slot = f_38839_.get(slotId);
        switch (clickType) {
            case QUICK_MOVE -> {
                if (!slot.m_8010_(player)) {
                    return;
                }
                ItemStack moved = m_7648_(player, slotId);
                while (!moved.m_41619_() && slot.m_7993_().m_150930_(moved.m_41720_())) {
                    moved = m_7648_(player, slotId);
                }
            }
            case SWAP -> {
                Inventory inventory = player.m_150109_();
                ItemStack other = inventory.m_8020_(button);
                ItemStack inSlot = slot.m_7993_();
                if (inSlot.m_41619_() && other.m_41619_() || !inSlot.m_41619_() && !slot.m_8010_(player)
                        || !other.m_41619_() && !slot.m_5857_(other)) {
                    return;
                }
                inventory.m_6836_(button, inSlot);
                slot.m_5852_(other);
            }
            case PICKUP -> {
                ItemStack inSlot = slot.m_7993_();
                if (carried.m_41619_()) {
                    if (!inSlot.m_41619_() && slot.m_8010_(player)) {
                        carried = slot.m_6201_(button == 0 ? inSlot.m_41613_() : (inSlot.m_41613_() + 1) / 2);
                    }
                } else if (slot.m_5857_(carried)) {
                    if (inSlot.m_41619_() || ItemStack.m_150942_(inSlot, carried)) {
                        int room = slot.m_5866_(carried) - inSlot.m_41613_();
                        int transfer = Math.min(button == 0 ? carried.m_41613_() : 1, room);
                        if (transfer > 0) {
                            if (inSlot.m_41619_()) {
                                slot.m_5852_(carried.m_41620_(transfer));
                            } else {
                                inSlot.m_41769_(transfer);
                                carried.m_41774_(transfer);
                                slot.m_6654_();
                            }
                        }
                    } else if (slot.m_8010_(player) && carried.m_41613_() <= slot.m_5866_(carried)) {
                        slot.m_5852_(carried);
                        carried = inSlot;
                    }
                }
                if (carried.m_41619_()) {
                    carried = ItemStack.f_41583_;
                }
            }
        }
    }
}
