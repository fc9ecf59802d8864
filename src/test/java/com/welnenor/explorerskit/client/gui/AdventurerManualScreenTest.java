/*
 * Checks the manual. Using it from the offhand sends the open_hub_server message and opens
 * AdventurerManualScreen at page 1 of 12. Previous and Next wrap at both ends, and a Camping
 * button jumps to page 11. Close leaves no screen, except when the manual was opened from the hub,
 * where Close returns to the hub.
 */
package com.welnenor.explorerskit.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welnenor.explorerskit.registry.ModItems;

import host.GameHost;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class AdventurerManualScreenTest {
    private final GameHost host = GameHost.get();
    private final Minecraft minecraft = Minecraft.m_91087_();

    /**
     * Draws the current screen and returns its strings, so each call reflects the page shown now.
     */
    private List<String> shown() {
        return host.drawScreen().strings();
    }

    @Test
    void usingTheManualOpensItsPagesOnTheClientAndSaysSoOnTheServer() {
        ServerPlayer player = host.login("Reader");
        try {
            player.m_21008_(InteractionHand.OFF_HAND, new ItemStack(ModItems.ADVENTURER_MANUAL.get()));
            host.syncClient();
            host.useItem(player, InteractionHand.OFF_HAND);
            // Message index 0 is read, so open_hub_server must be the first message the player
            // received after login.
            assertEquals("message.explorerskit.open_hub_server", ((MutableComponent) player.messages().get(0)).key());
            assertInstanceOf(AdventurerManualScreen.class, minecraft.f_91080_);
            assertTrue(shown().containsAll(List.of("Welcome", "Page 1 / 12", "Welcome to Explorer's Kit:")));

            host.click("Next");
            assertTrue(shown().containsAll(List.of("Page 2 / 12", "K - Open the Adventure Hub")));
            // Two Previous clicks from page 2 pass page 1 and wrap to page 12; Next from there
            // wraps back to page 1.
            host.click("Previous");
            host.click("Previous");
            assertTrue(shown().contains("Page 12 / 12"));
            host.click("Next");
            assertTrue(shown().contains("Page 1 / 12"));
            host.click("Camping");
            assertTrue(shown().containsAll(List.of("Page 11 / 12", "The Camping Bed lets you sleep")));
            host.click("Close");
            assertNull(minecraft.f_91080_);

            host.press(75);
            // Opened from the hub, the manual's Close returns to AdventureHubScreen instead of
            // closing all screens.
            host.click("Manual");
            host.click("Close");
            assertInstanceOf(AdventureHubScreen.class, minecraft.f_91080_);
        } finally {
            host.logout(player);
        }
    }
}
