/*
 * Drives backpack auto-pickup through real ticks. Item entities are spawned at chosen distances,
 * the host is ticked, and each test checks which entities are still alive through m_6084_ and what
 * landed in the backpack's slots. The cases cover the pickup distance, waiting while the backpack
 * screen is open, and locked and filtered slots. They also cover whitelist mode, pickup delay, and
 * the sneaking, hotbar and held options with a per-player cooldown. leave resets the config,
 * removes spawned items and logs out after every test.
 */
package com.welnenor.explorerskit.backpack;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welnenor.explorerskit.config.CommonConfig;
import com.welnenor.explorerskit.registry.ModItems;

import host.GameHost;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.ForgeConfigSpec;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class BackpackAutoPickupHandlerTest {
    /**
     * Every auto-pickup option a test may change, so leave can restore each one to its default
     * whichever test ran.
     */
    private static final List<ForgeConfigSpec.BooleanValue> OPTIONS = List.of(CommonConfig.BACKPACK_AUTO_PICKUP_USE_WHITELIST_MODE,
            CommonConfig.BACKPACK_AUTO_PICKUP_REQUIRES_SNEAKING, CommonConfig.BACKPACK_AUTO_PICKUP_ONLY_IF_HELD,
            CommonConfig.BACKPACK_AUTO_PICKUP_ONLY_IF_IN_HOTBAR);
    private final GameHost host = GameHost.get();
    private ServerPlayer player;

    @AfterEach
    void leave() {
        OPTIONS.forEach(value -> value.set(value.getDefault()));
        // Streams a copy of the entity list, so the m_146870_ calls on each ItemEntity cannot
        // change the collection being iterated.
        List.copyOf(player.m_9236_().entities()).stream().filter(ItemEntity.class::isInstance).forEach(Entity::m_146870_);
        host.logout(player);
    }

    /**
     * Spawns a stack of five at the player's position, offset by distance on the first coordinate;
     * the returned entity lets a test check later whether it was taken.
     */
    private ItemEntity drop(Item item, double distance) {
        ItemEntity entity = new ItemEntity(EntityType.f_20461_, player.m_9236_());
        entity.m_6034_(player.m_20185_() + distance, player.m_20186_(), player.m_20189_());
        entity.m_32045_(new ItemStack(item, 5));
        player.m_9236_().m_7967_(entity);
        return entity;
    }

    /**
     * Reads a slot by wrapping the backpack stack in a new 27-slot BackpackItemStackHandler; 27
     * matches the slot count passed to BackpackSlotSettings in these tests.
     */
    private ItemStack slot(ItemStack backpack, int slot) {
        return new BackpackItemStackHandler(backpack, 27).getStackInSlot(slot);
    }

    @Test
    void eachPlayerTickNearbyItemsGoIntoABackpackWithAutoPickupOn() {
        player = host.login("Collector");
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.BASIC_BACKPACK.get()));
        host.syncClient();
        host.useItem(player, InteractionHand.MAIN_HAND);
        // Auto-pickup is switched on through the backpack screen's button here, while the other
        // tests write it with BackpackData directly.
        host.click("button.explorerskit.backpack.auto_pickup");
        Minecraft.m_91087_().m_91152_(null);
        ItemEntity near = drop(Items.f_42415_, 1.5D);
        // The first drop is 1.5 away and the second 6.0, so one tick takes the near stack and
        // leaves the far one.
        ItemEntity far = drop(Items.f_42451_, 6.0D);

        host.tick();

        assertEquals("5 diamond", slot(player.m_21205_(), 0).toString());
        assertFalse(near.m_6084_());
        assertTrue(far.m_6084_());
    }

    @Test
    void itemsWaitOnTheGroundWhileTheBackpackScreenIsOpenAndAreKeptAfterIt() {
        player = host.login("Browser");
        ItemStack backpack = new ItemStack(ModItems.BASIC_BACKPACK.get());
        BackpackData.setAutoPickupEnabled(backpack, true);
        player.m_21008_(InteractionHand.MAIN_HAND, backpack);
        host.syncClient();
        host.useItem(player, InteractionHand.MAIN_HAND);
        ItemEntity diamonds = drop(Items.f_42415_, 1.0D);
        // Three ticks with the backpack screen still open leave the drop alive; after
        // m_91152_(null), a single tick collects it.
        host.tick(3);
        assertTrue(diamonds.m_6084_());

        Minecraft.m_91087_().m_91152_(null);
        host.tick();
        assertFalse(diamonds.m_6084_());
        assertEquals("5 diamond", slot(player.m_21205_(), 0).toString());
    }

    @Test
    void pickupPassesOverLockedSlotsAndFollowsFiltersWhitelistAndPickupDelay() {
        player = host.login("Sifter");
        ItemStack backpack = new ItemStack(ModItems.BASIC_BACKPACK.get());
        BackpackData.setAutoPickupEnabled(backpack, true);
        // Slot 0 is locked and slot 3 is filtered to f_42415_, so the first f_42415_ stack must
        // skip slot 0 and is expected in slot 3.
        BackpackSlotSettings.toggleSlotLock(backpack, 0, 27);
        BackpackSlotSettings.setSlotFilter(backpack, 3, 27, Items.f_42415_);
        // Inventory slot 9 lies outside the hotbar and in neither hand, so pickup here shows the
        // default hotbar and held options accept a backpack anywhere in the inventory.
        player.m_150109_().m_6836_(9, backpack);
        CommonConfig.BACKPACK_AUTO_PICKUP_USE_WHITELIST_MODE.set(true);
        ItemEntity diamonds = drop(Items.f_42415_, 1.0D);
        ItemEntity string = drop(Items.f_42401_, 1.0D);
        ItemEntity delayed = drop(Items.f_42415_, 1.0D);
        // m_32010_(5) on the third stack makes the first tick skip it, while the ten ticks later
        // are enough to take it.
        delayed.m_32010_(5);

        host.tick();
        assertEquals("5 diamond", slot(backpack, 3).toString());
        // With whitelist mode on, only the f_42415_ stack matching slot 3's filter is taken; the
        // f_42401_ stack stays because no slot filters for it.
        assertTrue(delayed.m_6084_() && string.m_6084_() && !diamonds.m_6084_());

        CommonConfig.BACKPACK_AUTO_PICKUP_USE_WHITELIST_MODE.set(false);
        host.tick(10);
        // Whitelist mode off: the delayed stack joins slot 3 to make ten. The f_42401_ stack goes
        // to slot 1, the first slot neither locked nor filtered, and slot 0 stays empty.
        assertEquals("10 diamond", slot(backpack, 3).toString());
        assertEquals("5 string", slot(backpack, 1).toString());
        assertTrue(slot(backpack, 0).m_41619_() && !string.m_6084_() && !delayed.m_6084_());
    }

    @Test
    void pickupWaitsForSneakingTheCooldownAndABackpackWhereTheOptionsAllow() {
        player = host.login("Waiter");
        ItemStack backpack = new ItemStack(ModItems.BASIC_BACKPACK.get());
        BackpackData.setAutoPickupEnabled(backpack, true);
        player.m_150109_().m_6836_(9, backpack);
        ItemEntity item = drop(Items.f_42401_, 1.0D);
        CommonConfig.BACKPACK_AUTO_PICKUP_REQUIRES_SNEAKING.set(true);
        // REQUIRES_SNEAKING is on but m_20260_(true) has not been called yet, so this tick leaves
        // the item.
        host.tick();
        assertTrue(item.m_6084_());
        player.m_20260_(true);
        // The backpack sits in slot 9, outside the hotbar, so ONLY_IF_IN_HOTBAR alone is enough to
        // block this tick.
        CommonConfig.BACKPACK_AUTO_PICKUP_ONLY_IF_IN_HOTBAR.set(true);
        host.tick();
        assertTrue(item.m_6084_());
        CommonConfig.BACKPACK_AUTO_PICKUP_ONLY_IF_IN_HOTBAR.set(false);
        // Five more ticks, now with both options allowing pickup, still leave the item; that is
        // the wait a fresh login clears below.
        host.tick(5);
        assertTrue(item.m_6084_());

        // Logging out forgets the last check: back in, the player is not held by the cooldown
        host.logout(player);
        player = host.login("Waiter");
        // The new login yields a new ServerPlayer, so the backpack is placed and m_20260_ called
        // again before the tick.
        player.m_150109_().m_6836_(9, backpack);
        player.m_20260_(true);
        host.tick();
        assertFalse(item.m_6084_());

        item = drop(Items.f_42401_, 1.0D);
        // ONLY_IF_HELD makes the slot-9 backpack no longer count, so ten ticks leave the new drop;
        // moving the same stack to the offhand lets the next ten ticks take it.
        CommonConfig.BACKPACK_AUTO_PICKUP_ONLY_IF_HELD.set(true);
        host.tick(10);
        assertTrue(item.m_6084_());
        player.m_150109_().m_6836_(9, ItemStack.f_41583_);
        player.m_21008_(InteractionHand.OFF_HAND, backpack);
        host.tick(10);
        assertFalse(item.m_6084_());
        // The second five stack onto the first five in slot 0, giving ten.
        assertEquals("10 string", slot(backpack, 0).toString());
    }
}
