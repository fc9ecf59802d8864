/*
 * Tests backpack support for the Curios back slot. In the first test a backpack worn there picks
 * up items on a player tick, opens with the backpack key and accepts a shift-clicked stack. It is
 * then upgraded in place with its contents kept, and it appears in the HUD and on the player
 * model. The second test shows that with Curios reported absent, a backpack in that slot is
 * ignored. The host flag is reset in finally because it is shared across tests.
 */
package com.welnenor.explorerskit.compat.curios;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;
import com.welnenor.explorerskit.backpack.BackpackAutoPickupHandler;
import com.welnenor.explorerskit.backpack.BackpackData;
import com.welnenor.explorerskit.backpack.BackpackItemStackHandler;
import com.welnenor.explorerskit.client.gui.BackpackScreen;
import com.welnenor.explorerskit.registry.ModItems;

import host.GameHost;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.TickEvent;

import org.junit.jupiter.api.Test;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

class CuriosBackpackCompatTest {
    private final GameHost host = GameHost.get();

    private static ICuriosItemHandler curios(ServerPlayer player) {
        // This throws if the player has no Curios inventory.
        return CuriosApi.getCuriosInventory(player).resolve().orElseThrow();
    }

    private static ItemStack stored(ServerPlayer player, int slot) {
        // This reads the first item equipped in any Curios slot. Only the backpack is ever
        // equipped there in these tests.
        ItemStack back = curios(player).findFirstCurio(stack -> true).orElseThrow().stack();
        return new BackpackItemStackHandler(back, 54).getStackInSlot(slot);
    }

    @Test
    void aBackpackInTheCuriosBackSlotIsFilledOpenedUpgradedAndShown() {
        host.setCuriosPresent(true);
        ServerPlayer player = host.login("CuriosWearer");
        try {
            ItemStack backpack = new ItemStack(ModItems.BASIC_BACKPACK.get());
            BackpackData.setAutoPickupEnabled(backpack, true);
            curios(player).setEquippedCurio("back", 0, backpack);
            ItemEntity drop = new ItemEntity(EntityType.f_20461_, player.m_9236_());
            drop.m_32045_(new ItemStack(Items.f_42416_, 9));
            drop.m_6034_(1.5D, 64.0D, 0.5D);
            player.m_9236_().m_7967_(drop);
            // The pickup handler is called directly with an END-phase tick, so the drop 1 block
            // away is collected without running a full game tick.
            BackpackAutoPickupHandler.onPlayerTick(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
            assertEquals(9, stored(player, 0).m_41613_());

            // The extra stacks are placed in the inventory before the screen opens. The explorer
            // cores are there for the upgrade step.
            player.m_150109_().m_6836_(9, new ItemStack(Items.f_42415_, 4));
            player.m_150109_().m_6836_(10, new ItemStack(Items.f_42416_, 7));
            player.m_150109_().m_6836_(11, new ItemStack(ModItems.EXPLORER_CORE.get(), 2));
            host.press(71);
            assertInstanceOf(BackpackScreen.class, Minecraft.m_91087_().f_91080_);
            LocalPlayer local = host.localPlayer();
            // With a 27-slot backpack, menu slot 27 is the first player inventory slot, which is
            // inventory slot 9. Shift-clicking moves its stack into backpack slot 1, because slot
            // 0 already holds the picked-up items.
            Minecraft.m_91087_().f_91072_.m_171799_(local.f_36096_.f_38840_, 27, 0, ClickType.QUICK_MOVE, local);
            assertEquals(Items.f_42415_, stored(player, 1).m_41720_());
            host.click("Backpack Upgrade");
            host.click("Upgrade");

            assertEquals(ModItems.IRON_BACKPACK.get(), curios(player).findFirstCurio(stack -> true).orElseThrow().stack().m_41720_());
            // The upgrade swaps the item but keeps both stored stacks at their counts.
            assertEquals(9, stored(player, 0).m_41613_());
            assertEquals(4, stored(player, 1).m_41613_());
            host.tick(10);
            // The iron backpack has 36 slots, and 2 of them are used by the two stacks.
            assertTrue(host.drawHud().strings().contains("Iron Backpack (2/36 slots)"));
            // Rendering an empty stack first means the following check can only pass if the player
            // layer itself draws the backpack.
            Minecraft.m_91087_().m_91291_().m_269491_(null, ItemStack.f_41583_, null, false, null, null, null, 0, 0, 0);
            host.skins.get("slim").m_7392_(local, 0.0F, 1.0F, new PoseStack(), null, 0);
            assertEquals(ModItems.IRON_BACKPACK.get(), Minecraft.m_91087_().m_91291_().lastRendered().m_41720_());
        } finally {
            host.logout(player);
            host.setCuriosPresent(false);
        }
    }

    @Test
    void withoutCuriosTheBackSlotIsNotLookedAt() {
        ServerPlayer player = host.login("CuriosAbsent");
        try {
            // The backpack is equipped, but with Curios absent the open key finds no backpack and
            // sends the "no available" message.
            curios(player).setEquippedCurio("back", 0, new ItemStack(ModItems.BASIC_BACKPACK.get()));
            host.press(71);
            assertEquals("message.explorerskit.backpack.no_available",
                    ((MutableComponent) player.messages().get(player.messages().size() - 1)).key());
        } finally {
            host.logout(player);
        }
    }
}
