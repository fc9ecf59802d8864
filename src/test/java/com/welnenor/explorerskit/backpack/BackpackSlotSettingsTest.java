/*
 * Checks that slot locks and per-slot filters set through BackpackSlotSettings survive rebuilding
 * the stack from its saved tag. It also checks that indexes outside 0 to size minus 1 are ignored,
 * whether on write or when read back with a smaller size.
 */
package com.welnenor.explorerskit.backpack;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;


import java.util.Optional;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class BackpackSlotSettingsTest {
    @Test
    void locksAndFiltersAreKeptInTheBackpackTagAndOutOfRangeSlotsIgnored() {
        ItemStack backpack = new ItemStack(Items.f_42009_);
        assertTrue(BackpackSlotSettings.toggleSlotLock(backpack, 4, 27));
        BackpackSlotSettings.setSlotFilter(backpack, 2, 27, Items.f_42416_);
        // Index 27 is one past the last slot for size 27, so this filter is dropped, which the
        // count of one below confirms.
        BackpackSlotSettings.setSlotFilter(backpack, 27, 27, Items.f_42417_);
        assertFalse(BackpackSlotSettings.toggleSlotLock(backpack, -1, 27));

        // Rebuilds the stack through m_41739_ into a new CompoundTag and m_41712_, so every check
        // below uses the rebuilt stack.
        ItemStack reloaded = ItemStack.m_41712_(backpack.m_41739_(new net.minecraft.nbt.CompoundTag()));

        assertTrue(BackpackSlotSettings.isSlotLocked(reloaded, 4, 27));
        // Read with size 4, slot 4 is out of range and reports unlocked, although it is locked for
        // size 27.
        assertFalse(BackpackSlotSettings.isSlotLocked(reloaded, 4, 4));
        assertEquals(Optional.of(Items.f_42416_), BackpackSlotSettings.getSlotFilter(reloaded, 2, 27));
        assertEquals(1, BackpackSlotSettings.getSlotFilters(reloaded, 27).size());
        // Slot 2's filter refuses f_42417_, while unfiltered slot 3 accepts it.
        assertFalse(BackpackSlotSettings.slotAcceptsItem(reloaded, 2, 27, new ItemStack(Items.f_42417_)));
        assertTrue(BackpackSlotSettings.slotAcceptsItem(reloaded, 3, 27, new ItemStack(Items.f_42417_)));

        // toggleSlotLock returns the new state, so the second toggle unlocks slot 4 and returns
        // false.
        assertFalse(BackpackSlotSettings.toggleSlotLock(reloaded, 4, 27));
        assertFalse(BackpackSlotSettings.isSlotLocked(reloaded, 4, 27));
    }
}
