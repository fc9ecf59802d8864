/*
 * Checks how a backpack menu is opened and sized. The ways in are using a backpack in either hand,
 * and key 71, which is expected to pick the held backpack, then the gear slot, then a Curios back
 * slot, and otherwise to say why it cannot. Row counts come from the tier and the
 * IRON_BACKPACK_ROWS option and are read from the open BackpackMenu. With ENABLE_BACKPACKS off,
 * both ways answer with a disabled message. leave restores both options, turns Curios off and logs
 * out.
 */
package com.welnenor.explorerskit.backpack;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.welnenor.explorerskit.client.gui.BackpackScreen;
import com.welnenor.explorerskit.config.CommonConfig;
import com.welnenor.explorerskit.menu.BackpackMenu;
import com.welnenor.explorerskit.registry.ModItems;

import host.GameHost;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import top.theillusivec4.curios.api.CuriosApi;

class BackpackOpenerTest {
    private static final int KEY_G = 71;
    private final GameHost host = GameHost.get();
    private ServerPlayer player;

    @AfterEach
    void leave() {
        CommonConfig.IRON_BACKPACK_ROWS.set(CommonConfig.IRON_BACKPACK_ROWS.getDefault());
        CommonConfig.ENABLE_BACKPACKS.set(CommonConfig.ENABLE_BACKPACKS.getDefault());
        host.setCuriosPresent(false);
        host.logout(player);
    }

    /**
     * Reads the translation key of the newest chat message, which is how these tests see the
     * server's reply.
     */
    private String lastMessage() {
        return ((MutableComponent) player.messages().get(player.messages().size() - 1)).key();
    }

    /**
     * Only valid while the player's f_36096_ is a BackpackMenu; any other container makes the cast
     * throw.
     */
    private int openRows() {
        return ((BackpackMenu) player.f_36096_).getBackpackRows();
    }

    @Test
    void usingABackpackInEitherHandOpensItsMenuWithTheTiersRows() {
        player = host.login("Opener");
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.NETHERITE_BACKPACK.get()));
        player.m_21008_(InteractionHand.OFF_HAND, new ItemStack(ModItems.IRON_BACKPACK.get()));
        host.syncClient();

        host.useItem(player, InteractionHand.MAIN_HAND);
        BackpackScreen screen = assertInstanceOf(BackpackScreen.class, Minecraft.m_91087_().f_91080_);
        // The main-hand netherite backpack opens with 6 rows and its item name as title, even
        // though the offhand also holds a backpack.
        assertEquals(6, screen.m_6262_().getBackpackRows());
        assertEquals("Netherite Backpack", screen.m_96636_().getString());
        Minecraft.m_91087_().m_91152_(null);

        // With IRON_BACKPACK_ROWS set to 2, the offhand iron backpack opens with 2 rows on both
        // server and client, so its rows come from config; the menu also records which hand it
        // came from.
        CommonConfig.IRON_BACKPACK_ROWS.set(2);
        host.useItem(player, InteractionHand.OFF_HAND);
        assertEquals(2, openRows());
        assertEquals(InteractionHand.OFF_HAND, ((BackpackMenu) player.f_36096_).getHand());
        assertEquals(2, ((BackpackScreen) Minecraft.m_91087_().f_91080_).m_6262_().getBackpackRows());
        Minecraft.m_91087_().m_91152_(null);
    }

    @Test
    void keyGOpensTheHeldThenTheGearThenTheCuriosBackpackElseSaysWhy() {
        player = host.login("Presser");
        host.press(KEY_G);
        assertEquals("message.explorerskit.backpack.no_available", lastMessage());

        host.setCuriosPresent(true);
        // Curios is switched on and a diamond backpack is put in back slot 0; with nothing else
        // available, key 71 opens that one at 6 rows.
        CuriosApi.getCuriosInventory(player).resolve().orElseThrow().setEquippedCurio("back", 0, new ItemStack(ModItems.DIAMOND_BACKPACK.get()));
        host.press(KEY_G);
        assertEquals(6, openRows());
        Minecraft.m_91087_().m_91152_(null);

        // An equipped gold backpack is chosen over the Curios one (5 rows), and a held basic
        // backpack over both (3 rows).
        BackpackEquipment.setBackpack(player, new ItemStack(ModItems.GOLD_BACKPACK.get()));
        host.press(KEY_G);
        assertEquals(5, openRows());
        Minecraft.m_91087_().m_91152_(null);

        player.m_21008_(InteractionHand.OFF_HAND, new ItemStack(ModItems.BASIC_BACKPACK.get()));
        host.syncClient();
        host.press(KEY_G);
        assertEquals(3, openRows());
        Minecraft.m_91087_().m_91152_(null);

        // With backpacks disabled, the key and using the held backpack both give the disabled
        // message, and f_91080_ is left null.
        CommonConfig.ENABLE_BACKPACKS.set(false);
        host.press(KEY_G);
        assertEquals("message.explorerskit.backpacks.disabled", lastMessage());
        host.useItem(player, InteractionHand.OFF_HAND);
        assertEquals("message.explorerskit.backpacks.disabled", lastMessage());
        assertNull(Minecraft.m_91087_().f_91080_);
    }
}
