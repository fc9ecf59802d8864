/*
 * Upgrades a player's backpack by one tier. upgradeBestBackpack first checks that the backpacks
 * module is enabled and handles an open BackpackMenu. It then picks one backpack by a fixed
 * priority, finds the next tier, checks and takes the cost, and builds a higher-tier stack
 * carrying the old contents. The new stack is written back through the target's replace callback.
 * Each target is a supplier and consumer pair, so one flow serves hands, the equipment slot, the
 * Curios bridge slot and inventory slots. Every failure sends a status message and returns before
 * any items are consumed.
 */
package com.welnenor.explorerskit.backpack;

import com.welnenor.explorerskit.ExplorerKitMod;
import com.welnenor.explorerskit.config.CommonConfig;
import com.welnenor.explorerskit.item.BackpackItem;
import com.welnenor.explorerskit.menu.BackpackMenu;
import com.welnenor.explorerskit.module.ExplorerModule;
import com.welnenor.explorerskit.module.ExplorerModuleManager;
import com.welnenor.explorerskit.network.ExplorerNetwork;
import com.welnenor.explorerskit.registry.ModItems;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class BackpackUpgradeService {
    /**
     * Each upgrade costs seven of the tier material plus one explorer core, counted over both
     * inventory lists that countItem scans.
     */
    public static final int MATERIAL_COST = 7;
    public static final int EXPLORER_CORE_COST = 1;

    private BackpackUpgradeService() {
    }

    /**
     * Returns the tier one step up; it is empty only for NETHERITE, which makes
     * upgradeBestBackpack report the maximum tier.
     */
    public static Optional<BackpackTier> nextTier(BackpackTier tier) {
        return switch (tier) {
            case BASIC -> Optional.of(BackpackTier.IRON);
            case IRON -> Optional.of(BackpackTier.GOLD);
            case GOLD -> Optional.of(BackpackTier.DIAMOND);
            case DIAMOND -> Optional.of(BackpackTier.NETHERITE);
            case NETHERITE -> Optional.empty();
        };
    }

    public static Item itemForTier(BackpackTier tier) {
        return switch (tier) {
            case BASIC -> ModItems.BASIC_BACKPACK.get();
            case IRON -> ModItems.IRON_BACKPACK.get();
            case GOLD -> ModItems.GOLD_BACKPACK.get();
            case DIAMOND -> ModItems.DIAMOND_BACKPACK.get();
            case NETHERITE -> ModItems.NETHERITE_BACKPACK.get();
        };
    }

    /**
     * Keyed by the tier being upgraded to. nextTier never returns BASIC, so upgradeBestBackpack
     * never uses the BASIC entry.
     */
    public static Item materialForUpgradeTo(BackpackTier tier) {
        return switch (tier) {
            case BASIC -> Items.f_41852_;
            case IRON -> Items.f_42416_;
            case GOLD -> Items.f_42417_;
            case DIAMOND -> Items.f_42415_;
            case NETHERITE -> Items.f_42418_;
        };
    }

    /**
     * Creates a new stack of the target tier's item, copies the source contents into it, and then
     * resizes it to the new tier's slot count. For example, with 3 configured rows for BASIC and 4
     * for IRON, the result goes from 27 to 36 slots.
     */
    public static ItemStack createUpgradedStack(ItemStack source, BackpackTier nextTier) {
        ItemStack result = new ItemStack(itemForTier(nextTier));
        BackpackInventory.copyContents(source, result);
        BackpackInventory.resizePreservingContents(result, nextTier.slots());
        return result;
    }

    public static void upgradeBestBackpack(ServerPlayer player) {
        if (!ExplorerModuleManager.isEnabled(ExplorerModule.BACKPACKS)) {
            player.m_5661_(Component.m_237115_("message.explorerskit.backpacks.disabled"), true);
            return;
        }

        // Runs before the target is located and read, so whatever happens to the open backpack
        // menu happens before the source stack is copied.
        if (player.f_36096_ instanceof BackpackMenu) {
            player.m_6915_();
        }

        Optional<UpgradeTarget> target = findUpgradeTarget(player);
        if (target.isEmpty()) {
            player.m_5661_(Component.m_237115_("message.explorerskit.backpack.upgrade.no_backpack"), true);
            return;
        }

        // Reads the stack again through the supplier and checks its item type again; a
        // non-BackpackItem gets the same no-backpack message.
        ItemStack source = target.get().stack().get();
        if (!(source.m_41720_() instanceof BackpackItem backpackItem)) {
            player.m_5661_(Component.m_237115_("message.explorerskit.backpack.upgrade.no_backpack"), true);
            return;
        }

        Optional<BackpackTier> nextTier = nextTier(backpackItem.tier());
        if (nextTier.isEmpty()) {
            player.m_5661_(Component.m_237115_("message.explorerskit.backpack.upgrade.max_tier"), true);
            return;
        }

        Item material = materialForUpgradeTo(nextTier.get());
        // When the f_35937_ flag on m_150110_ is set, both this cost check and the consumption
        // below are skipped. Otherwise the full amount of both the material and the core must be
        // present before anything is taken.
        if (!player.m_150110_().f_35937_
                && !(hasItem(player, material, MATERIAL_COST)
                && hasItem(player, ModItems.EXPLORER_CORE.get(), EXPLORER_CORE_COST))) {
            player.m_5661_(Component.m_237115_("message.explorerskit.backpack.upgrade.missing_material"), true);
            return;
        }

        // Consumption runs only after both counts have passed, so a failed check never leaves the
        // player partly charged.
        if (!player.m_150110_().f_35937_) {
            consumeItem(player, material, MATERIAL_COST);
            consumeItem(player, ModItems.EXPLORER_CORE.get(), EXPLORER_CORE_COST);
        }

        ItemStack upgraded = createUpgradedStack(source, nextTier.get());
        target.get().replace().accept(upgraded);
        player.m_150109_().m_6596_();
        player.m_5661_(Component.m_237115_("message.explorerskit.backpack.upgrade.success"), true);

        // Only the equipment-slot target sets equipped, so only that path sends the new stack, the
        // explorer map and the analysis lens through sendBackpackEquipment.
        if (target.get().equipped()) {
            ExplorerNetwork.sendBackpackEquipment(
                    player,
                    upgraded,
                    BackpackEquipment.getExplorerMap(player),
                    BackpackEquipment.getAnalysisLens(player)
            );
        }

        if (CommonConfig.DEBUG_MODE.get()) {
            ExplorerKitMod.LOGGER.info(
                    "Backpack upgraded through UI: {} -> {}, player: {}",
                    backpackItem.tier().name(),
                    nextTier.get().name(),
                    player.m_36316_().getName()
            );
        }
    }

    /**
     * Checks in this order: main hand, off hand, equipment slot, Curios bridge slot, then the
     * first backpack by index in inventory.f_35974_. Only the first match is used, even when
     * several backpacks are present.
     */
    private static Optional<UpgradeTarget> findUpgradeTarget(ServerPlayer player) {
        if (BackpackItem.isBackpack(player.m_21205_())) {
            return Optional.of(new UpgradeTarget(
                    () -> player.m_21120_(InteractionHand.MAIN_HAND),
                    stack -> player.m_21008_(InteractionHand.MAIN_HAND, stack),
                    false
            ));
        }

        if (BackpackItem.isBackpack(player.m_21206_())) {
            return Optional.of(new UpgradeTarget(
                    () -> player.m_21120_(InteractionHand.OFF_HAND),
                    stack -> player.m_21008_(InteractionHand.OFF_HAND, stack),
                    false
            ));
        }

        if (BackpackEquipment.hasBackpack(player)) {
            return Optional.of(new UpgradeTarget(
                    () -> BackpackEquipment.getBackpack(player),
                    stack -> BackpackEquipment.setBackpack(player, stack),
                    true
            ));
        }

        if (BackpackCuriosBridge.hasBackpack(player)) {
            return Optional.of(new UpgradeTarget(
                    () -> BackpackCuriosBridge.getEquippedBackpack(player),
                    stack -> BackpackCuriosBridge.setEquippedBackpack(player, stack),
                    false
            ));
        }

        Inventory inventory = player.m_150109_();
        for (int slot = 0; slot < inventory.f_35974_.size(); slot++) {
            ItemStack stack = inventory.f_35974_.get(slot);
            if (BackpackItem.isBackpack(stack)) {
                // Copied into a local that is never reassigned, because the lambdas cannot capture
                // the loop counter, which changes on every pass.
                int targetSlot = slot;
                return Optional.of(new UpgradeTarget(
                        () -> inventory.f_35974_.get(targetSlot),
                        replacement -> inventory.m_6836_(targetSlot, replacement),
                        false
                ));
            }
        }

        return Optional.empty();
    }

    private static boolean hasItem(ServerPlayer player, Item item, int needed) {
        return countItem(player, item) >= needed;
    }

    /**
     * Adds up m_41613_ of the matching stacks in f_35974_ and f_35976_ only; other inventory lists
     * are not counted.
     */
    private static int countItem(ServerPlayer player, Item item) {
        int count = 0;
        Inventory inventory = player.m_150109_();

        for (ItemStack stack : inventory.f_35974_) {
            if (stack.m_150930_(item)) {
                count += stack.m_41613_();
            }
        }

        for (ItemStack stack : inventory.f_35976_) {
            if (stack.m_150930_(item)) {
                count += stack.m_41613_();
            }
        }

        return count;
    }

    /**
     * Takes from f_35974_ first and only the remainder from f_35976_. For example, needing 7 with
     * 5 in the first list and 4 in the second takes 5 and then 2.
     */
    private static void consumeItem(ServerPlayer player, Item item, int needed) {
        Inventory inventory = player.m_150109_();
        int remaining = consumeFromList(inventory.f_35974_, item, needed);
        consumeFromList(inventory.f_35976_, item, remaining);
    }

    /**
     * Takes from matching stacks in iteration order and returns the amount still missing. It
     * returns 0 as soon as the need is met, and a need of zero or less takes nothing.
     */
    private static int consumeFromList(Iterable<ItemStack> stacks, Item item, int needed) {
        int remaining = needed;

        for (ItemStack stack : stacks) {
            if (remaining <= 0) {
                return 0;
            }

            if (!stack.m_150930_(item)) {
                continue;
            }

            int consumed = Math.min(remaining, stack.m_41613_());
            stack.m_41774_(consumed);
            remaining -= consumed;
        }

        return remaining;
    }

    /**
     * Pairs a way to read the chosen backpack with a way to replace it, plus whether it sits in
     * the equipment slot and so needs a client update.
     */
    private record UpgradeTarget(
            Supplier<ItemStack> stack,
            Consumer<ItemStack> replace,
            boolean equipped
    ) {
    }
}
