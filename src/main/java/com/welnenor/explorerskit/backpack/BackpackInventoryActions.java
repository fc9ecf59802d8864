/*
 * Moves items between an open backpack menu, the player's inventory and backpack item stacks.
 * `sort` takes movable stacks out of the backpack, merges them, orders them and puts them back
 * through the same three-pass placement that `depositFromPlayer` uses. `depositFromPlayer` and
 * `withdrawToPlayer` walk their slots in index order and stop at the first stack that does not
 * fully fit. The public `insertIntoBackpack(ItemStack, ItemStack, boolean)` works on a bare
 * backpack stack without a menu, building a fresh handler over its tag and applying the
 * auto-pickup filter and whitelist settings. Each menu action saves the backpack handler before
 * returning its count.
 */
package com.welnenor.explorerskit.backpack;

import com.welnenor.explorerskit.ExplorerKitMod;
import com.welnenor.explorerskit.config.CommonConfig;
import com.welnenor.explorerskit.item.BackpackItem;
import com.welnenor.explorerskit.menu.BackpackMenu;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public final class BackpackInventoryActions {
    private BackpackInventoryActions() {
    }

    /**
     * Returns how many slots were emptied for sorting, not how many stacks result after merging.
     * Only slots that are unlocked, non-empty and accepted by `menu.slotAcceptsItem` are taken.
     * Every other slot keeps its item in place, so placement fills around it.
     */
    public static int sort(BackpackMenu menu) {
        BackpackItemStackHandler inventory = menu.getBackpackInventory();
        List<ItemStack> stacks = new ArrayList<>();
        List<Integer> sourceSlots = new ArrayList<>();
        for (int i = 0; i < menu.getBackpackSlots(); i++) {
            ItemStack stack = inventory.getStackInSlot(i);
            if (!stack.m_41619_() && !menu.isBackpackSlotLocked(i) && menu.slotAcceptsItem(i, stack)) {
                stacks.add(stack.m_41777_());
                sourceSlots.add(i);
                // Clearing the slot now frees it for the reinsertion below, and the copy added
                // above carries its content.
                inventory.setStackInSlot(i, ItemStack.f_41583_);
            }
        }

        List<ItemStack> merged = mergeStacks(stacks);
        // Orders stacks first by registry key text, then by tag text. `String.valueOf` turns a
        // missing key into the text "null" instead of throwing. Untagged stacks compare as "", so
        // they come before tagged stacks of the same item.
        merged.sort(Comparator.comparing((ItemStack stack) -> String.valueOf(ForgeRegistries.ITEMS.getKey(stack.m_41720_())))
                .thenComparing(stack -> stack.m_41782_() ? stack.m_41783_().toString() : ""));

        // Stacks that no longer fit go back into the slots they were taken from that the sort left empty
        List<ItemStack> leftovers = placeInBackpack(menu, merged);
        // Leftovers exist only when placement could not fit a stack, for example when filters
        // reject it. Each leftover takes the first source slot that is empty at that moment, so
        // earlier leftovers get lower slot numbers. The loop stops after as many leftovers as
        // there are source slots.
        for (int i = 0; i < leftovers.size(); i++) {
            if (i < sourceSlots.size()) {
                ItemStack leftover = leftovers.get(i);
                if (!leftover.m_41619_()) {
                    sourceSlots.stream().filter(slot -> inventory.getStackInSlot(slot).m_41619_()).findFirst()
                            .ifPresent(slot -> inventory.setStackInSlot(slot, leftover));
                }
            }
        }

        menu.getBackpackInventory().saveWithDebugLog();
        if (CommonConfig.DEBUG_MODE.get()) {
            ExplorerKitMod.LOGGER.info("Backpack sorted, affected slots: {}", sourceSlots.size());
        }
        return sourceSlots.size();
    }

    /**
     * Scans the first 36 player slots in order. It skips the main-hand slot holding the open
     * backpack and any backpack items. Returns the total number of items moved, not stacks.
     * Example: 40 of a 64 stack fit, so `moved` grows by 40, the 24 left are written back to the
     * slot and the loop ends without trying later slots.
     */
    public static int depositFromPlayer(Player player, BackpackMenu menu) {
        Inventory inventory = player.m_150109_();
        int moved = 0;
        for (int i = 0; i < 36; i++) {
            if (isActiveMainHandSlot(menu, inventory, i)) {
                continue;
            }

            ItemStack stack = inventory.m_8020_(i);
            if (!stack.m_41619_() && !BackpackItem.isBackpack(stack)) {
                int before = stack.m_41613_();
                ItemStack leftover = insertIntoBackpack(menu, stack);
                inventory.m_6836_(i, leftover);
                moved += before - leftover.m_41613_();
                if (!leftover.m_41619_()) {
                    break;
                }
            }
        }
        inventory.m_6596_();
        menu.getBackpackInventory().saveWithDebugLog();
        if (CommonConfig.DEBUG_MODE.get()) {
            ExplorerKitMod.LOGGER.info("Deposit completed, moved stacks/items: {}", moved);
        }
        return moved;
    }

    /**
     * Unlocked slots are emptied into the player inventory in slot order. The return value is the
     * number of items moved. The first slot that cannot be fully emptied keeps its leftover and
     * ends the loop.
     */
    public static int withdrawToPlayer(Player player, BackpackMenu menu) {
        BackpackItemStackHandler inventory = menu.getBackpackInventory();
        int moved = 0;
        for (int i = 0; i < menu.getBackpackSlots(); i++) {
            if (menu.isBackpackSlotLocked(i)) {
                continue;
            }
            ItemStack stack = inventory.getStackInSlot(i);
            if (!stack.m_41619_()) {
                int before = stack.m_41613_();
                ItemStack leftover = insertIntoPlayerInventory(player, menu, stack);
                // Writing the leftover back also clears the slot when everything moved.
                inventory.setStackInSlot(i, leftover);
                moved += before - leftover.m_41613_();
                if (!leftover.m_41619_()) {
                    break;
                }
            }
        }
        player.m_150109_().m_6596_();
        inventory.saveWithDebugLog();
        if (CommonConfig.DEBUG_MODE.get()) {
            ExplorerKitMod.LOGGER.info("Withdraw completed, moved stacks/items: {}", moved);
        }
        return moved;
    }

    /**
     * Returns the part of `stack` that did not fit. With `simulate` true, nothing is written or
     * saved. An empty input gives an empty result. If the target is not a `BackpackItem`, or the
     * input is itself a backpack, an unchanged copy comes back, so backpacks never nest this way.
     */
    public static ItemStack insertIntoBackpack(ItemStack backpack, ItemStack stack, boolean simulate) {
        if (stack.m_41619_()) {
            return ItemStack.f_41583_;
        }
        if (!(backpack.m_41720_() instanceof BackpackItem backpackItem)) {
            return stack.m_41777_();
        }
        if (BackpackItem.isBackpack(stack)) {
            return stack.m_41777_();
        }

        int slots = backpackItem.tier().slots();
        // The handler loads its contents from the backpack's tag. Its change hook saves back to
        // the same stack, so real inserts write through.
        BackpackItemStackHandler inventory = new BackpackItemStackHandler(backpack, slots);
        ItemStack remainder = stack.m_41777_();

        // Fill matching stacks first, then empty filtered slots, then (outside whitelist mode) empty unfiltered slots
        for (int i = 0; i < slots && !remainder.m_41619_(); i++) {
            ItemStack existing = inventory.getStackInSlot(i);
            if (!BackpackSlotSettings.isSlotLocked(backpack, i, slots)
                    && !existing.m_41619_()
                    && ItemStack.m_150942_(existing, remainder)
                    && autoPickupSlotAccepts(backpack, i, slots, remainder, false)) {
                remainder = insertAutoPickupStack(inventory, i, remainder, simulate);
            }
        }
        for (int i = 0; i < slots && !remainder.m_41619_(); i++) {
            if (!BackpackSlotSettings.isSlotLocked(backpack, i, slots)
                    && inventory.getStackInSlot(i).m_41619_()
                    && BackpackSlotSettings.getSlotFilter(backpack, i, slots).isPresent()
                    && autoPickupSlotAccepts(backpack, i, slots, remainder, true)) {
                remainder = insertAutoPickupStack(inventory, i, remainder, simulate);
            }
        }
        if (!CommonConfig.BACKPACK_AUTO_PICKUP_USE_WHITELIST_MODE.get()) {
            for (int i = 0; i < slots && !remainder.m_41619_(); i++) {
                if (!BackpackSlotSettings.isSlotLocked(backpack, i, slots)
                        && inventory.getStackInSlot(i).m_41619_()
                        && BackpackSlotSettings.getSlotFilter(backpack, i, slots).isEmpty()
                        && autoPickupSlotAccepts(backpack, i, slots, remainder, false)) {
                    remainder = insertAutoPickupStack(inventory, i, remainder, simulate);
                }
            }
        }

        // Saves only after a real insert that changed the count, by comparing the remainder with
        // the original size.
        if (!simulate && remainder.m_41613_() != stack.m_41613_()) {
            inventory.saveWithDebugLog();
        }
        return remainder;
    }

    /**
     * Each source is copied and first topped up into earlier result stacks the comparison treats
     * as matching. Their limit is the smaller of the stack maximum and the item's maximum for that
     * stack. Whatever remains is appended in chunks of the stack maximum. Example: two 40-item
     * sources of a 64-max item give [40], then the second source tops it up by 24 to 64 and
     * appends 16, so the result is [64, 16]. Input stacks are never modified.
     */
    private static List<ItemStack> mergeStacks(List<ItemStack> sourceStacks) {
        List<ItemStack> result = new ArrayList<>();
        for (ItemStack source : sourceStacks) {
            ItemStack remaining = source.m_41777_();
            for (ItemStack target : result) {
                if (remaining.m_41619_()) {
                    break;
                }
                if (ItemStack.m_150942_(target, remaining)) {
                    int limit = Math.min(target.m_41741_(), target.m_41720_().getMaxStackSize(target));
                    int transfer = Math.min(limit - target.m_41613_(), remaining.m_41613_());
                    target.m_41769_(transfer);
                    remaining.m_41774_(transfer);
                }
            }
            while (!remaining.m_41619_()) {
                int amount = Math.min(remaining.m_41741_(), remaining.m_41613_());
                result.add(remaining.m_41620_(amount));
            }
        }
        return result;
    }

    /**
     * Collects only non-empty leftovers, in the order of the sorted list.
     */
    private static List<ItemStack> placeInBackpack(BackpackMenu menu, List<ItemStack> stacks) {
        List<ItemStack> leftovers = new ArrayList<>();
        for (ItemStack stack : stacks) {
            ItemStack leftover = insertIntoBackpack(menu, stack);
            if (!leftover.m_41619_()) {
                leftovers.add(leftover);
            }
        }
        return leftovers;
    }

    /**
     * Uses the same three passes as the public overload, but without the auto-pickup settings.
     * Every insert goes through the handler's `insertItem`, so `isItemValid` and the slot filters
     * still decide. Empty or backpack input comes back as a copy. Locked slots are never touched.
     */
    private static ItemStack insertIntoBackpack(BackpackMenu menu, ItemStack stack) {
        if (stack.m_41619_() || BackpackItem.isBackpack(stack)) {
            return stack.m_41777_();
        }
        ItemStack remainder = stack.m_41777_();
        BackpackItemStackHandler inventory = menu.getBackpackInventory();
        for (int i = 0; i < menu.getBackpackSlots() && !remainder.m_41619_(); i++) {
            ItemStack existing = inventory.getStackInSlot(i);
            if (!menu.isBackpackSlotLocked(i) && !existing.m_41619_() && ItemStack.m_150942_(existing, remainder)) {
                remainder = inventory.insertItem(i, remainder, false);
            }
        }
        for (int i = 0; i < menu.getBackpackSlots() && !remainder.m_41619_(); i++) {
            // Filtered empty slots are filled before unfiltered ones, which keeps unfiltered slots
            // free for items that no filter accepts.
            if (!menu.isBackpackSlotLocked(i) && inventory.getStackInSlot(i).m_41619_() && menu.getSlotFilter(i).isPresent()) {
                remainder = inventory.insertItem(i, remainder, false);
            }
        }
        for (int i = 0; i < menu.getBackpackSlots() && !remainder.m_41619_(); i++) {
            if (!menu.isBackpackSlotLocked(i) && inventory.getStackInSlot(i).m_41619_() && menu.getSlotFilter(i).isEmpty()) {
                remainder = inventory.insertItem(i, remainder, false);
            }
        }
        return remainder;
    }

    /**
     * With filter respect off, every slot accepts. In whitelist mode an item is refused unless
     * some filter anywhere in the backpack matches it. Otherwise the slot's own rule decides, and
     * an unfiltered slot is also accepted when `requireMatchingFilter` is false. Example: a slot
     * filtered to another item gives false in both modes.
     */
    private static boolean autoPickupSlotAccepts(ItemStack backpack, int slot, int slotCount, ItemStack incoming, boolean requireMatchingFilter) {
        if (!CommonConfig.BACKPACK_AUTO_PICKUP_RESPECT_FILTERS.get()) {
            return true;
        }
        if (CommonConfig.BACKPACK_AUTO_PICKUP_USE_WHITELIST_MODE.get() && !hasMatchingFilter(backpack, slotCount, incoming)) {
            return false;
        }
        if (BackpackSlotSettings.slotAcceptsItem(backpack, slot, slotCount, incoming)) {
            return true;
        }
        return !requireMatchingFilter && BackpackSlotSettings.getSlotFilter(backpack, slot, slotCount).isEmpty();
    }

    /**
     * Checks the filters of every slot, not just the slot being filled.
     */
    private static boolean hasMatchingFilter(ItemStack backpack, int slotCount, ItemStack incoming) {
        Map<Integer, Item> filters = BackpackSlotSettings.getSlotFilters(backpack, slotCount);
        return filters.values().stream().anyMatch(incoming::m_150930_);
    }

    /**
     * With filters respected, `insertItem` applies `isItemValid`. Otherwise the direct path below
     * writes the slot without that check.
     */
    private static ItemStack insertAutoPickupStack(BackpackItemStackHandler inventory, int slot, ItemStack stack, boolean simulate) {
        if (CommonConfig.BACKPACK_AUTO_PICKUP_RESPECT_FILTERS.get()) {
            return inventory.insertItem(slot, stack, simulate);
        }
        return insertIgnoringFilters(inventory, slot, stack, simulate);
    }

    /**
     * Writes through `setStackInSlot`, bypassing `isItemValid`. An unchanged copy comes back if
     * the slot holds a non-matching item or has no room. Example: existing 60 of a 64-max item
     * plus 10 incoming means 4 are inserted and 6 returned. Simulation computes the same remainder
     * but writes nothing.
     */
    private static ItemStack insertIgnoringFilters(BackpackItemStackHandler inventory, int slot, ItemStack stack, boolean simulate) {
        ItemStack existing = inventory.getStackInSlot(slot);
        if (!existing.m_41619_() && !ItemStack.m_150942_(existing, stack)) {
            return stack.m_41777_();
        }
        int limit = Math.min(stack.m_41741_(), existing.m_41619_() ? stack.m_41741_() : existing.m_41741_());
        int inserted = Math.min(existing.m_41619_() ? limit : limit - existing.m_41613_(), stack.m_41613_());
        if (inserted <= 0) {
            return stack.m_41777_();
        }
        ItemStack remainder = stack.m_41777_();
        remainder.m_41774_(inserted);
        if (!simulate) {
            if (existing.m_41619_()) {
                ItemStack newStack = stack.m_41777_();
                newStack.m_41764_(inserted);
                inventory.setStackInSlot(slot, newStack);
            } else {
                // The existing stack is grown in place, then set again so the handler registers
                // the change and saves.
                existing.m_41769_(inserted);
                inventory.setStackInSlot(slot, existing);
            }
        }
        return remainder;
    }

    /**
     * Fills the first 36 player slots in two passes. First it tops up matching stacks, capped by
     * the smaller of the stack maximum and the inventory's maximum. Then it fills empty slots with
     * chunks of up to the stack maximum. The open backpack's main-hand slot is skipped. The input
     * stack is not modified, and the remainder is returned.
     */
    private static ItemStack insertIntoPlayerInventory(Player player, BackpackMenu menu, ItemStack stack) {
        Inventory inventory = player.m_150109_();
        ItemStack remainder = stack.m_41777_();
        for (int i = 0; i < 36 && !remainder.m_41619_(); i++) {
            if (isActiveMainHandSlot(menu, inventory, i)) {
                continue;
            }
            ItemStack inventoryStack = inventory.m_8020_(i);
            if (!inventoryStack.m_41619_() && ItemStack.m_150942_(inventoryStack, remainder)) {
                int limit = Math.min(inventoryStack.m_41741_(), inventory.m_6893_());
                int moved = Math.min(limit - inventoryStack.m_41613_(), remainder.m_41613_());
                if (moved > 0) {
                    inventoryStack.m_41769_(moved);
                    remainder.m_41774_(moved);
                }
            }
        }
        for (int i = 0; i < 36 && !remainder.m_41619_(); i++) {
            if (isActiveMainHandSlot(menu, inventory, i)) {
                continue;
            }
            ItemStack inventoryStack = inventory.m_8020_(i);
            if (inventoryStack.m_41619_()) {
                int amount = Math.min(remainder.m_41741_(), remainder.m_41613_());
                // Splitting removes `amount` from `remainder` and places exactly that part in the
                // slot.
                inventory.m_6836_(i, remainder.m_41620_(amount));
            }
        }
        return remainder;
    }

    // The backpack held in the main hand must not be moved while its menu is open
    private static boolean isActiveMainHandSlot(BackpackMenu menu, Inventory inventory, int slot) {
        // Only applies when the menu was opened from the main hand, so equipped and off-hand
        // openings leave every slot usable.
        return menu.getHand() == InteractionHand.MAIN_HAND && slot == inventory.f_35977_;
    }
}
