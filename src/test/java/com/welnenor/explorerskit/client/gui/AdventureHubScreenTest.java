/*
 * Opens the hub with key 75 after giving the player a backpack and the manual, map and core items,
 * then checks the drawn labels. It then clicks each button and checks which screen is left open.
 * Because each toggle button is clicked once, the test ends with the minimap and HUD off. A
 * SettingsSnapshot taken at the start is restored in finally, after logout.
 */
package com.welnenor.explorerskit.client.gui;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welnenor.explorerskit.client.hud.AdventureHudState;
import com.welnenor.explorerskit.client.minimap.MinimapState;
import com.welnenor.explorerskit.registry.ModItems;

import host.GameHost;

import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class AdventureHubScreenTest {
    @Test
    void keyKOpensTheHubAndItsButtonsOpenAndToggle() {
        GameHost host = GameHost.get();
        Minecraft minecraft = Minecraft.m_91087_();
        SettingsSnapshot settings = new SettingsSnapshot();
        ServerPlayer player = host.login("Hubber");
        try {
            player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.BASIC_BACKPACK.get()));
            List.of(ModItems.ADVENTURER_MANUAL, ModItems.EXPLORER_MAP, ModItems.EXPLORER_CORE)
                    .forEach(item -> player.m_150109_().m_36054_(new ItemStack(item.get())));
            host.press(75);
            assertInstanceOf(AdventureHubScreen.class, minecraft.f_91080_);
            List<String> shown = host.drawScreen().strings();
            // These exact strings must be among the drawn lines; the backpack line is checked only
            // by prefix.
            assertTrue(shown.containsAll(List.of("Modules", "Backpacks: ON", "Waypoints: ON", "Status", "Saved waypoints: 0",
                    "Minimap: ON", "Keys", "K - Open the Adventure Hub")));
            assertTrue(shown.stream().anyMatch(line -> line.startsWith("Backpack: Basic Backpack")));

            // Eight button labels, each mapped to the screen it must open; Map.of has no set
            // iteration order, so each step must work whichever label ran before it.
            Map<String, Class<?>> opens = Map.of("Open Backpack", BackpackScreen.class, "Explorer Gear", BackpackEquipmentScreen.class,
                    "Waypoints", WaypointListScreen.class, "Manual", AdventurerManualScreen.class, "Settings", ExplorerConfigScreen.class,
                    "HUD Layout", HudLayoutEditorScreen.class, "Toggle Minimap", AdventureHubScreen.class, "Toggle HUD", AdventureHubScreen.class);
            opens.forEach((label, screen) -> {
                host.click(label);
                assertInstanceOf(screen, minecraft.f_91080_, label);
                // m_6915_ followed by another press of 75 brings the hub back before the next
                // label is clicked.
                player.m_6915_();
                host.press(75);
            });
            // Each toggle ran once, so both states are off, changed from the ON shown when the hub
            // first opened.
            assertFalse(MinimapState.isEnabled());
            assertFalse(AdventureHudState.isEnabled());
            host.click("Close");
            assertNull(minecraft.f_91080_);
        } finally {
            host.logout(player);
            settings.restore();
        }
    }
}
