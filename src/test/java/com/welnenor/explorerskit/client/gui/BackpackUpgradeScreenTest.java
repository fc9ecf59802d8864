/*
 * Tests the backpack upgrade screen and the server's tier-upgrade and core-install paths. Each
 * test logs in a player and uses hold() to put a backpack in the main hand and extra stacks from
 * inventory slot 9 on. It then clicks through the backpack and upgrade screens, or calls
 * ExplorerNetwork directly, and checks the held item, material counts and the last message key.
 * Payment draws from inventory and offhand, creative mode skips it, and a worn backpack is still
 * found after a relog.
 */
package com.welnenor.explorerskit.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welnenor.explorerskit.backpack.BackpackData;
import com.welnenor.explorerskit.backpack.BackpackEquipment;
import com.welnenor.explorerskit.backpack.BackpackItemStackHandler;
import com.welnenor.explorerskit.backpack.BackpackUpgrade;
import com.welnenor.explorerskit.menu.BackpackMenu;
import com.welnenor.explorerskit.network.ExplorerNetwork;
import com.welnenor.explorerskit.registry.ModItems;

import host.GameHost;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class BackpackUpgradeScreenTest {
    private final GameHost host = GameHost.get();
    private ServerPlayer player;

    @AfterEach
    void logOut() {
        host.logout(player);
    }

    private String lastMessage() {
        return ((MutableComponent) player.messages().get(player.messages().size() - 1)).key();
    }

    /**
     * Overwrites inventory slots 9, 10, ... in argument order and syncs once at the end, so the
     * client sees the whole setup before the next action.
     */
    private void hold(ItemStack backpack, ItemStack... inventory) {
        player.m_21008_(InteractionHand.MAIN_HAND, backpack);
        for (int slot = 0; slot < inventory.length; slot++) {
            player.m_150109_().m_6836_(9 + slot, inventory[slot]);
        }
        host.syncClient();
    }

    private int count(net.minecraft.world.item.Item item) {
        // Sums every matching stack in the f_35974_ list, so split stacks count together: 4 + 3
        // iron give 7.
        return player.m_150109_().f_35974_.stream().filter(stack -> stack.m_150930_(item)).mapToInt(ItemStack::m_41613_).sum();
    }

    @Test
    void upgradeButtonPaysFromInventoryAndOffhandAndKeepsTheContents() {
        player = host.login("Upgrader");
        ItemStack basic = new ItemStack(ModItems.BASIC_BACKPACK.get());
        // Five diamonds go into slot 3 of the backpack's 27-slot inventory before it is held, so
        // the test can check the contents survive the tier change.
        new BackpackItemStackHandler(basic, 27).insertItem(3, new ItemStack(Items.f_42415_, 5), false);
        // The core sits in the offhand to check that payment also takes from there.
        player.m_21008_(InteractionHand.OFF_HAND, new ItemStack(ModItems.EXPLORER_CORE.get()));
        hold(basic, new ItemStack(Items.f_42416_, 4), new ItemStack(Items.f_42416_, 3));
        host.useItem(player, InteractionHand.MAIN_HAND);
        host.click("Backpack Upgrade");

        GuiGraphics drawn = host.drawScreen();
        assertTrue(drawn.strings().containsAll(List.of("Current: Basic Backpack", "27 slots", "Next: Iron Backpack", "36 slots")));
        // Drawn items 2 and 3 are the cost. The 4 and 3 iron from two slots show as one entry of
        // 7, and the core found in the offhand is listed as well.
        assertEquals(List.of(Items.f_42416_, ModItems.EXPLORER_CORE.get()), drawn.items().subList(2, 4).stream().map(ItemStack::m_41720_).toList());
        assertEquals(7, drawn.items().get(2).m_41613_());
        host.click("Upgrade");

        ItemStack upgraded = player.m_21205_();
        assertEquals(ModItems.IRON_BACKPACK.get(), upgraded.m_41720_());
        // The stored Size grows from 27 to 36, and the diamonds are still in slot 3.
        assertEquals(36, upgraded.m_41783_().m_128469_("BackpackInventory").m_128451_("Size"));
        assertEquals(5, new BackpackItemStackHandler(upgraded, 36).getStackInSlot(3).m_41613_());
        assertEquals(0, count(Items.f_42416_));
        // Every iron and the offhand core are spent.
        assertTrue(player.m_21206_().m_41619_());
        assertEquals("message.explorerskit.backpack.upgrade.success", lastMessage());
    }

    @Test
    void tierUpgradeNeedsTheWholeCostUnlessCreativeAndStopsAtNetherite() {
        player = host.login("Upgrader2");
        // Six iron and a core fall short of the cost, and the test expects nothing to be taken and
        // the backpack to stay basic.
        hold(new ItemStack(ModItems.BASIC_BACKPACK.get()), new ItemStack(Items.f_42416_, 6), new ItemStack(ModItems.EXPLORER_CORE.get()));
        ExplorerNetwork.sendUpgradeBackpack();
        assertEquals("message.explorerskit.backpack.upgrade.missing_material", lastMessage());
        assertEquals(ModItems.BASIC_BACKPACK.get(), player.m_21205_().m_41720_());
        assertEquals(6, count(Items.f_42416_));

        // Per the test's name this is the creative case: a diamond backpack then upgrades with no
        // materials held.
        player.m_150110_().f_35937_ = true;
        hold(new ItemStack(ModItems.DIAMOND_BACKPACK.get()));
        ExplorerNetwork.sendUpgradeBackpack();
        assertEquals(ModItems.NETHERITE_BACKPACK.get(), player.m_21205_().m_41720_());
        // The core from the first hold() is still in slot 10, because the second hold() passes no
        // stacks and only replaces the main hand; the creative upgrade leaves it at 1.
        assertEquals(1, count(ModItems.EXPLORER_CORE.get()));
        ExplorerNetwork.sendUpgradeBackpack();
        // Netherite is the top tier, so a further upgrade is refused.
        assertEquals("message.explorerskit.backpack.upgrade.max_tier", lastMessage());
    }

    @Test
    void installButtonPaysACoreOnTheBackpackStillOpen() {
        player = host.login("Installer");
        hold(new ItemStack(ModItems.BASIC_BACKPACK.get()), new ItemStack(ModItems.EXPLORER_CORE.get()));
        host.useItem(player, InteractionHand.MAIN_HAND);
        Screen backpackScreen = Minecraft.m_91087_().f_91080_;
        host.click("Backpack Upgrade");
        // The install runs while the backpack screen is still open underneath, and one core pays
        // for it.
        host.click("Magnet");

        assertTrue(BackpackData.hasUpgrade(player.m_21205_(), BackpackUpgrade.MAGNET));
        assertEquals(0, count(ModItems.EXPLORER_CORE.get()));
        assertEquals("message.explorerskit.backpack.upgrade_installed", lastMessage());
        host.click("Close");
        // Closing the upgrade screen returns to the same BackpackScreen instance, and the menu is
        // still a BackpackMenu.
        assertSame(backpackScreen, Minecraft.m_91087_().f_91080_);
        assertInstanceOf(BackpackMenu.class, player.f_36096_);
    }

    @Test
    void installIsRefusedTwiceAndWithoutACoreAndFreeInCreative() {
        player = host.login("Installer2");
        ItemStack backpack = new ItemStack(ModItems.BASIC_BACKPACK.get());
        // MAGNET is installed on the stack before it is held, to provoke the duplicate refusal.
        BackpackData.installUpgrade(backpack, BackpackUpgrade.MAGNET);
        hold(backpack, new ItemStack(ModItems.EXPLORER_CORE.get()));
        host.useItem(player, InteractionHand.MAIN_HAND);
        host.click("Backpack Upgrade");

        host.click("Magnet");
        assertEquals("message.explorerskit.backpack.upgrade_already_installed", lastMessage());
        // The refusal must not spend the core.
        assertEquals(1, count(ModItems.EXPLORER_CORE.get()));
        // Re-holding the same stack while writing f_41583_ into slot 9 takes away the only core.
        hold(player.m_21205_(), ItemStack.f_41583_);
        host.click("Void");
        assertEquals("message.explorerskit.backpack.upgrade_missing_core", lastMessage());
        assertFalse(BackpackData.hasUpgrade(player.m_21205_(), BackpackUpgrade.VOID));
        player.m_150110_().f_35937_ = true;
        // With the flag set, the same install goes through with no core.
        host.click("Void");
        assertTrue(BackpackData.hasUpgrade(player.m_21205_(), BackpackUpgrade.VOID));
    }

    @Test
    void theUpgradeScreenAndTheHubSeeTheWornBackpackAfterARelog() {
        player = host.login("Wearer");
        BackpackEquipment.setBackpack(player, new ItemStack(ModItems.IRON_BACKPACK.get()));
        // The backpack is worn, not held, and the relog checks that it was saved with the player.
        host.logout(player);
        player = host.login("Wearer");
        host.press(71);
        host.click("Backpack Upgrade");
        assertTrue(host.drawScreen().strings().contains("Current: Iron Backpack"));

        Minecraft.m_91087_().m_91152_(null);
        host.press(75);
        // The hub text is matched as drawn, including its cut-off ending.
        assertTrue(host.drawScreen().strings().contains("Backpack: Iron Backpack (0..."));
        Minecraft.m_91087_().m_91152_(null);
    }
}
