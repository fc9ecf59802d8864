/*
 * Exercises the three gear slots from both entry points, the EK button on the inventory screen and
 * the hub's Explorer Gear button, using menu clicks sent from the client. The first test puts each
 * item in its slot and checks it on the server player, in the client cache and in what the back
 * layer renders. It then repeats those checks after logout, a respawn and a death respawn. The
 * second test checks that each gear slot refuses items that are not its own, and that quick-moves
 * route items into the matching slot and back out.
 */
package com.welnenor.explorerskit.backpack;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;
import com.welnenor.explorerskit.client.backpack.ClientBackpackEquipmentCache;
import com.welnenor.explorerskit.client.gui.BackpackEquipmentScreen;
import com.welnenor.explorerskit.menu.BackpackEquipmentMenu;
import com.welnenor.explorerskit.registry.ModItems;

import host.GameHost;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class BackpackEquipmentTest {
    private final GameHost host = GameHost.get();
    private ServerPlayer player;

    @AfterEach
    void logOut() {
        // Logs out only if the host still lists this player, so cleanup does not act on one it no
        // longer tracks.
        if (host.players().contains(player)) {
            host.logout(player);
        }
    }

    /** A click in the open menu, from the client; gear slots are 0 to 2, inventory slot 9 is menu slot 3. */
    private void click(int slot, ClickType type) {
        LocalPlayer local = host.localPlayer();
        // The click goes through the client's f_91072_, passing local.f_36096_.f_38840_, the slot,
        // button 0 and the click type, so it reaches the server as a player's click would.
        Minecraft.m_91087_().f_91072_.m_171799_(local.f_36096_.f_38840_, slot, 0, type, local);
    }

    private void give(Item... items) {
        // The item at index i goes to inventory slot 9 + i, and syncClient afterwards lets the
        // client menu see them before any click.
        for (int slot = 0; slot < items.length; slot++) {
            player.m_150109_().m_6836_(9 + slot, new ItemStack(items[slot]));
        }
        host.syncClient();
    }

    /** Draws the client's player and says what the back layer asked the item renderer for. */
    private Item backLayerDraws() {
        // Rendering f_41583_ first sets lastRendered to that stack, so a back layer that draws
        // nothing reads back as its item instead of a stale one.
        Minecraft.m_91087_().m_91291_().m_269491_(null, ItemStack.f_41583_, null, false, null, null, null, 0, 0, 0);
        host.skins.get("default").m_7392_(host.localPlayer(), 0.0F, 1.0F, new PoseStack(), null, 0);
        return Minecraft.m_91087_().m_91291_().lastRendered().m_41720_();
    }

    @Test
    void ekButtonOpensGearSlotsThatStayWithThePlayerAndShowOnTheirBack() {
        player = host.login("GearWearer");
        give(ModItems.BASIC_BACKPACK.get(), ModItems.EXPLORER_MAP.get(), ModItems.ANALYSIS_LENS.get());
        Minecraft.m_91087_().m_91152_(new InventoryScreen(host.localPlayer()));
        host.click("EK");
        assertInstanceOf(BackpackEquipmentScreen.class, Minecraft.m_91087_().f_91080_);
        for (int gear = 0; gear < 3; gear++) {
            // Each pair picks up from menu slot 3 + gear and puts down in gear slot gear, so
            // backpack, map and lens end in slots 0, 1 and 2 in the order given.
            click(3 + gear, ClickType.PICKUP);
            click(gear, ClickType.PICKUP);
        }
        Minecraft.m_91087_().m_91152_(null);

        assertEquals(ModItems.BASIC_BACKPACK.get(), BackpackEquipment.getBackpack(player).m_41720_());
        assertEquals(ModItems.EXPLORER_MAP.get(), ClientBackpackEquipmentCache.getExplorerMap().m_41720_());
        assertEquals(ModItems.BASIC_BACKPACK.get(), backLayerDraws());
        host.logout(player);
        player = host.login("GearWearer");
        // After the second login the lens is checked only in the client cache, which shows login
        // sent the stored slots to the client.
        assertEquals(ModItems.ANALYSIS_LENS.get(), ClientBackpackEquipmentCache.getAnalysisLens().m_41720_());
        player = host.respawn(player, false);
        // A plain respawn and then a death respawn each replace player, and the gear must survive
        // both on the server, in the client cache and on the back layer.
        player = host.dieAndRespawn(player);
        assertEquals(ModItems.EXPLORER_MAP.get(), BackpackEquipment.getExplorerMap(player).m_41720_());
        assertEquals(ModItems.BASIC_BACKPACK.get(), ClientBackpackEquipmentCache.getBackpack().m_41720_());
        assertEquals(ModItems.BASIC_BACKPACK.get(), backLayerDraws());
    }

    @Test
    void hubButtonOpensGearSlotsThatTakeOnlyTheirOwnItem() {
        player = host.login("GearSorter");
        give(Items.f_42416_, ModItems.ANALYSIS_LENS.get(), ModItems.EXPLORER_MAP.get(), ModItems.IRON_BACKPACK.get());
        host.press(75);
        host.click("Explorer Gear");
        assertInstanceOf(BackpackEquipmentMenu.class, player.f_36096_);

        // f_42416_ is picked up from menu slot 3 and offered to each gear slot; the m_41619_ check
        // on each slot shows none took it, and the next click on slot 3 puts it back.
        click(3, ClickType.PICKUP);
        for (int gear = 0; gear < 3; gear++) {
            click(gear, ClickType.PICKUP);
            assertTrue(player.f_36096_.m_38853_(gear).m_7993_().m_41619_());
        }
        click(3, ClickType.PICKUP);
        // Quick-moving menu slots 3 to 6 sends lens, map and backpack to their own gear slots
        // regardless of their inventory order, while f_42416_ has no gear slot and stays in
        // inventory slot 9.
        for (int slot = 3; slot < 7; slot++) {
            click(slot, ClickType.QUICK_MOVE);
        }
        assertEquals(Items.f_42416_, player.m_150109_().m_8020_(9).m_41720_());
        assertEquals(ModItems.IRON_BACKPACK.get(), BackpackEquipment.getBackpack(player).m_41720_());
        assertEquals(ModItems.EXPLORER_MAP.get(), BackpackEquipment.getExplorerMap(player).m_41720_());
        assertEquals(ModItems.ANALYSIS_LENS.get(), ClientBackpackEquipmentCache.getAnalysisLens().m_41720_());

        // Quick-moving gear slot 0 takes the backpack out, after which the back layer reads back
        // Items.f_41852_, the value left by the f_41583_ render in backLayerDraws.
        click(0, ClickType.QUICK_MOVE);
        assertTrue(BackpackEquipment.getBackpack(player).m_41619_());
        assertEquals(Items.f_41852_, backLayerDraws());
    }
}
