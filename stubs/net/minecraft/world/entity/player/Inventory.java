// Stand-in for Minecraft 1.20.1's player Inventory (36 main slots with the hotbar first, 4 armour, 1 offhand),
// so that Explorer's Kit runs without the game.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/**
 * Keeps 36 main, 4 armour and 1 offhand slot in fixed-size lists that one slot index spans in that
 * order, with the selected hotbar slot in f_35977_.
 */
public class Inventory implements Container {
    public final List<ItemStack> f_35974_ = Arrays.asList(filled(36));
    public final List<ItemStack> f_35975_ = Arrays.asList(filled(4));
    public final List<ItemStack> f_35976_ = Arrays.asList(filled(1));
    public int f_35977_;
    public final Player f_35978_;

    public Inventory(Player player) {
        this.f_35978_ = player;
    }

    private static ItemStack[] filled(int size) {
        ItemStack[] stacks = new ItemStack[size];
        Arrays.fill(stacks, ItemStack.f_41583_);
        return stacks;
    }

    @Override
    public int m_6643_() {
        return 41;
    }

    @Override
    public ItemStack m_8020_(int slot) {
        if (slot < 36) {
            return f_35974_.get(slot);
        }
        // Any slot from 40 up gives the offhand here, while the game gives an empty stack past its
        // last slot.
        return slot < 40 ? f_35975_.get(slot - 36) : f_35976_.get(0);
    }

    public ItemStack getItem(int slot) {
        return m_8020_(slot);
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        if (slot < 36) {
            f_35974_.set(slot, stack);
        } else if (slot < 40) {
            f_35975_.set(slot - 36, stack);
        } else {
            f_35976_.set(0, stack);
        }
    }

    public ItemStack m_36056_() {
        return f_35974_.get(f_35977_);
    }

    /** Adds a stack to the main slots, merging first; returns whether all of it fitted. */
    public boolean m_36054_(ItemStack stack) {
        // An empty stack gives true here, while the game's add returns false for it.
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int slot = 0; slot < 36 && !stack.m_41619_(); slot++) {
                ItemStack existing = f_35974_.get(slot);
                if (pass == 0 && !existing.m_41619_() && ItemStack.m_150942_(existing, stack)) {
                    int transfer = Math.min(stack.m_41613_(), existing.m_41741_() - existing.m_41613_());
                    existing.m_41769_(transfer);
                    stack.m_41774_(transfer);
                } else if (pass == 1 && existing.m_41619_()) {
                    f_35974_.set(slot, stack.m_41620_(stack.m_41613_()));
                }
            }
        }
        return stack.m_41619_();
    }

    /** Copies every slot of another inventory, as the game's inventory sync does. */
    public void m_36006_(Inventory other) {
        for (int slot = 0; slot < m_6643_(); slot++) {
            m_6836_(slot, other.m_8020_(slot).m_41777_());
        }
        f_35977_ = other.f_35977_;
    }
}
