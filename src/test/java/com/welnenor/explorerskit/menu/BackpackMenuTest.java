/*
 * Drives an open backpack menu with client-side clicks and checks the outcome on the server
 * player's menu and inventory. Each test logs a player in through openHeldBackpack, puts a basic
 * backpack in the main hand and fills inventory slots 9 and 10. It then syncs the client and uses
 * the held item to open the menu. The shared player field is logged out after every test. The
 * tests cover shift-click moves in both directions, contents kept across closing and reopening,
 * and clicks that try to put a backpack inside or move the open one.
 */
package com.welnenor.explorerskit.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welnenor.explorerskit.registry.ModItems;

import host.GameHost;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class BackpackMenuTest {
    /**
     * One host serves all tests. The player field is set by openHeldBackpack and read by leave and
     * inBackpack, so each test must open a backpack first.
     */
    private final GameHost host = GameHost.get();
    private ServerPlayer player;

    @AfterEach
    void leave() {
        host.logout(player);
    }

    // A click in the open menu, from the client (27 backpack slots, then inventory 9..35, then the hotbar)
    private void click(int slot, int button, ClickType type) {
        Minecraft minecraft = Minecraft.m_91087_();
        // The click is sent through the client objects with the container id of the client's open
        // menu. Its effect is then read from the server player's menu.
        minecraft.f_91072_.m_171799_(minecraft.f_91074_.f_36096_.f_38840_, slot, button, type, minecraft.f_91074_);
    }

    private ItemStack inBackpack(int slot) {
        // Casts the server player's open menu, so it throws if the backpack is not open at that
        // moment.
        return ((BackpackMenu) player.f_36096_).getBackpackInventory().getStackInSlot(slot);
    }

    private void openHeldBackpack(String name, ItemStack inSlot9) {
        player = host.login(name);
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.BASIC_BACKPACK.get()));
        player.m_150109_().m_6836_(9, inSlot9);
        // Slot 10 always gets 40 of the f_42416_ item, while slot 9 takes whatever the test passes
        // in.
        player.m_150109_().m_6836_(10, new ItemStack(Items.f_42416_, 40));
        // Syncing before use lets the client's copy of the inventory match the server's when the
        // menu opens.
        host.syncClient();
        host.useItem(player, InteractionHand.MAIN_HAND);
    }

    @Test
    void shiftClicksMoveStacksBothWaysAndTheBackpackKeepsThem() {
        openHeldBackpack("Mover", new ItemStack(Items.f_42416_, 40));
        // Menu slots 27 and 28 are inventory slots 9 and 10. Two stacks of 40 merge into the
        // backpack: the first fills slot 0 to 40, and the second adds 24 there (64) and leaves 16
        // for slot 1. Inventory slot 10 ends up empty.
        click(27, 0, ClickType.QUICK_MOVE);
        click(28, 0, ClickType.QUICK_MOVE);
        assertEquals(64, inBackpack(0).m_41613_());
        assertEquals(16, inBackpack(1).m_41613_());
        assertTrue(player.m_150109_().m_8020_(10).m_41619_());

        // Shift-clicking backpack slot 1 sends its 16 items back, and they land in inventory slot
        // 8.
        click(1, 0, ClickType.QUICK_MOVE);
        assertTrue(inBackpack(1).m_41619_());
        assertEquals(16, player.m_150109_().m_8020_(8).m_41613_());

        // Closing the screen and using the backpack again shows that the 64 were kept, in both the
        // server's and the client's copy of the menu.
        Minecraft.m_91087_().m_91152_(null);
        host.useItem(player, InteractionHand.MAIN_HAND);
        assertEquals(64, inBackpack(0).m_41613_());
        assertEquals(64, ((BackpackMenu) Minecraft.m_91087_().f_91074_.f_36096_).getBackpackInventory().getStackInSlot(0).m_41613_());
        Minecraft.m_91087_().m_91152_(null);
    }

    @Test
    void noBackpackGoesIntoABackpackAndTheOpenBackpackCannotBeMoved() {
        openHeldBackpack("Nester", new ItemStack(ModItems.IRON_BACKPACK.get()));
        click(27, 0, ClickType.QUICK_MOVE);
        click(27, 0, ClickType.PICKUP);
        click(0, 0, ClickType.PICKUP);
        assertTrue(inBackpack(0).m_41619_());
        assertEquals(ModItems.IRON_BACKPACK.get(), player.f_36096_.m_142621_().m_41720_());
        click(27, 0, ClickType.PICKUP);

        // The held backpack is hotbar slot 0: menu slot 54, number key 1
        click(54, 0, ClickType.PICKUP);
        // A pickup and a shift-click on the held backpack, plus number-key swaps from backpack
        // slot 3 and from menu slot 28, all try to move the open pack. Afterwards the cursor is
        // empty, the main hand still holds the basic pack and backpack slot 3 is empty.
        click(54, 0, ClickType.QUICK_MOVE);
        click(3, 0, ClickType.SWAP);
        click(28, 0, ClickType.SWAP);
        assertTrue(player.f_36096_.m_142621_().m_41619_());
        assertEquals(ModItems.BASIC_BACKPACK.get(), player.m_21205_().m_41720_());
        assertTrue(inBackpack(3).m_41619_());
        Minecraft.m_91087_().m_91152_(null);

        // Moving the pack to the offhand and opening it from there checks that the offhand is
        // locked in the same way.
        player.m_21008_(InteractionHand.OFF_HAND, player.m_21205_());
        player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        host.syncClient();
        host.useItem(player, InteractionHand.OFF_HAND);
        // 40 is the offhand's swap button; menu slot 28 is inventory slot 10
        click(28, 40, ClickType.SWAP);
        // The offhand swap is refused: the offhand keeps the backpack and inventory slot 10 keeps
        // its stack.
        assertEquals(ModItems.BASIC_BACKPACK.get(), player.m_21206_().m_41720_());
        assertEquals(Items.f_42416_, player.m_150109_().m_8020_(10).m_41720_());
        Minecraft.m_91087_().m_91152_(null);
    }
}
