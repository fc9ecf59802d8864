/*
 * Pulls loose item entities near a server player into that player's auto-pickup backpacks at the
 * end of each player tick. Each run passes module and config switches, an optional sneak
 * requirement and a per-player cooldown that is kept in a concurrent map keyed by UUID and cleared
 * on logout. BackpackFinder supplies the backpacks in priority order, and each item stack is
 * offered to them in turn. A backpack is saved through its own callback only when it took items.
 * Leftovers stay on the ground entity, and a sound and message follow if anything moved.
 */
package com.welnenor.explorerskit.backpack;

import com.welnenor.explorerskit.ExplorerKitMod;
import com.welnenor.explorerskit.config.CommonConfig;
import com.welnenor.explorerskit.menu.BackpackMenu;
import com.welnenor.explorerskit.module.ExplorerModule;
import com.welnenor.explorerskit.module.ExplorerModuleManager;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.registries.ForgeRegistries;

public final class BackpackAutoPickupHandler {
    /**
     * Game time of the last pickup attempt per player; a missing entry means the player has not
     * been checked since logging in.
     */
    private static final Map<UUID, Long> LAST_PICKUP_CHECK = new ConcurrentHashMap<>();

    private BackpackAutoPickupHandler() {
    }

    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase for a server player is handled, so each tick is processed once and
        // never for a client-side player.
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().f_46443_ || !(event.player instanceof ServerPlayer player)) {
            return;
        }
        // An open backpack menu saves its own copy of the contents when it closes
        if (!player.m_6084_() || player.m_5833_() || !ExplorerModuleManager.isEnabled(ExplorerModule.BACKPACKS)
                || !CommonConfig.BACKPACK_AUTO_PICKUP_ENABLED.get() || player.f_36096_ instanceof BackpackMenu) {
            return;
        }
        // A player who is not sneaking returns here before the cooldown is touched, so pickup can
        // run on the first sneaking tick.
        if (CommonConfig.BACKPACK_AUTO_PICKUP_REQUIRES_SNEAKING.get() && !player.m_6144_()) {
            return;
        }
        long gameTime = player.m_284548_().m_46467_();
        long lastCheck = LAST_PICKUP_CHECK.getOrDefault(player.m_20148_(), Long.MIN_VALUE);
        int cooldown = CommonConfig.BACKPACK_AUTO_PICKUP_COOLDOWN_TICKS.get();
        // Long.MIN_VALUE marks "never checked"; subtracting it would overflow
        if (lastCheck != Long.MIN_VALUE && gameTime - lastCheck < cooldown) {
            return;
        }
        // The timestamp is stored before any search, so the cooldown also applies when no backpack
        // or item is found. Example: with a cooldown of 10 and a last check at 100, ticks 101 to
        // 109 return early and tick 110 runs.
        LAST_PICKUP_CHECK.put(player.m_20148_(), gameTime);

        // An empty list means no backpack in the places the config allows has auto-pickup turned
        // on.
        List<BackpackFinder.AutoPickupTarget> backpacks = BackpackFinder.findAutoPickupBackpacks(player);
        if (backpacks.isEmpty()) {
            return;
        }
        double range = CommonConfig.BACKPACK_AUTO_PICKUP_RANGE.get();
        // Collects live item entities with a non-empty stack inside the player's bounding box,
        // grown by the configured range.
        List<ItemEntity> nearbyItems = player.m_284548_().m_6443_(
                ItemEntity.class,
                player.m_20191_().m_82400_(range),
                itemEntity -> itemEntity.m_6084_() && !itemEntity.m_32055_().m_41619_()
        );
        if (nearbyItems.isEmpty()) {
            return;
        }
        if (CommonConfig.DEBUG_MODE.get()) {
            ExplorerKitMod.LOGGER.info("Auto-pickup tick for player: {}", player.m_36316_().getName());
            ExplorerKitMod.LOGGER.info("Candidate backpacks found: {}", backpacks.size());
            ExplorerKitMod.LOGGER.info("Nearby item entities found: {}", nearbyItems.size());
        }

        int totalMoved = 0;
        for (ItemEntity itemEntity : nearbyItems) {
            // When this option is on, items still under a pickup delay are left on the ground.
            if (CommonConfig.BACKPACK_AUTO_PICKUP_IGNORE_ITEMS_WITH_PICKUP_DELAY.get() && itemEntity.m_32063_()) {
                continue;
            }
            ItemStack original = itemEntity.m_32055_();
            // Works on a copy, so the entity's own stack is not changed until the final leftover
            // is known.
            ItemStack remaining = original.m_41777_();
            int before = remaining.m_41613_();
            // Backpacks are tried in finder order; each insert returns what did not fit, and that
            // leftover is offered to the next backpack.
            for (BackpackFinder.AutoPickupTarget backpack : backpacks) {
                if (remaining.m_41619_()) {
                    break;
                }
                int beforeBackpack = remaining.m_41613_();
                remaining = BackpackInventoryActions.insertIntoBackpack(backpack.stack(), remaining, false);
                if (remaining.m_41613_() != beforeBackpack) {
                    // Only backpacks whose count changed are saved, so untouched stacks trigger no
                    // writes or sync packets.
                    backpack.save().run();
                }
            }
            // Example: for a stack of 64, if the first backpack takes 40 and the second takes 10,
            // moved is 50 and the leftover of 14 is written back to the entity.
            int moved = before - remaining.m_41613_();
            if (moved <= 0) {
                continue;
            }
            totalMoved += moved;
            if (remaining.m_41619_()) {
                itemEntity.m_146870_();
            } else {
                itemEntity.m_32045_(remaining);
            }
            if (CommonConfig.DEBUG_MODE.get()) {
                ExplorerKitMod.LOGGER.info("Inserted item into backpack: {}, amount: {}", ForgeRegistries.ITEMS.getKey(original.m_41720_()), moved);
                if (!remaining.m_41619_()) {
                    ExplorerKitMod.LOGGER.info("Item partially inserted: {}, remaining: {}", ForgeRegistries.ITEMS.getKey(original.m_41720_()), remaining.m_41613_());
                }
            }
        }
        // The sound and message fire only if at least one item moved during this run.
        if (totalMoved <= 0) {
            return;
        }
        if (CommonConfig.BACKPACK_AUTO_PICKUP_PLAY_SOUND.get()) {
            player.m_284548_().m_5594_(null, player.m_20183_(), SoundEvents.f_12019_, SoundSource.PLAYERS, 0.2F, 1.6F);
        }
        if (CommonConfig.BACKPACK_AUTO_PICKUP_SHOW_MESSAGE.get()) {
            player.m_5661_(Component.m_237115_("message.explorerskit.backpack.auto_pickup_collected"), true);
        }
    }

    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        // Removing the entry stops the map from growing with departed players; a returning player
        // starts as never checked.
        LAST_PICKUP_CHECK.remove(event.getEntity().m_20148_());
    }
}
