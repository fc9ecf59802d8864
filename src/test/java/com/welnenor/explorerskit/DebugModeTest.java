/*
 * Checks that debug logging on standard error says nothing while DEBUG_MODE is unset. Once
 * DEBUG_MODE is true, it should report the hub ping, opening a backpack, creating and deleting a
 * waypoint, and both HUD toggles. Standard error is swapped for an in-memory stream. The finally
 * block puts it back, resets the config default and logs out, so a failed assertion cannot leak
 * state into other tests.
 */
package com.welnenor.explorerskit;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welnenor.explorerskit.client.waypoint.ClientWaypointCache;
import com.welnenor.explorerskit.config.CommonConfig;
import com.welnenor.explorerskit.network.ExplorerNetwork;
import com.welnenor.explorerskit.registry.ModItems;

import host.GameHost;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class DebugModeTest {
    @Test
    void debugModeLogsBackpackWaypointHudAndPing() {
        GameHost host = GameHost.get();
        ServerPlayer player = host.login("Debugger");
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true, StandardCharsets.UTF_8));
        try {
            host.press(75);
            Minecraft.m_91087_().m_91152_(null);
            // This runs before DEBUG_MODE is set to true, so pressing 75 here must leave no debug
            // ping in the capture.
            assertFalse(log.toString(StandardCharsets.UTF_8).contains("debug ping"));

            CommonConfig.DEBUG_MODE.set(true);
            player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.IRON_BACKPACK.get()));
            player.m_150109_().m_36054_(new ItemStack(ModItems.ADVENTURER_MANUAL.get()));
            player.m_150109_().m_36054_(new ItemStack(ModItems.EXPLORER_CORE.get()));
            host.press(75);
            Minecraft.m_91087_().m_91152_(null);
            host.useItem(player, InteractionHand.MAIN_HAND);
            player.m_6915_();
            ExplorerNetwork.sendCreateWaypoint("Camp");
            // Deletes whichever waypoint comes first in the client cache, so the create call must
            // already have reached that cache; the expected log line below checks only the
            // "Waypoint deleted: " prefix.
            ExplorerNetwork.sendDeleteWaypoint(ClientWaypointCache.all().get(0).id());
            host.press(74);
            host.press(74);
        } finally {
            System.setErr(err);
            CommonConfig.DEBUG_MODE.set(CommonConfig.DEBUG_MODE.getDefault());
            host.logout(player);
        }
        String logged = log.toString(StandardCharsets.UTF_8);
        // The captured text is printed to the real standard error, so it stays visible after being
        // swallowed by the capture.
        err.print(logged);
        // Each expected line only has to appear somewhere in the capture and their order is not
        // checked, so the OFF and ON pair proves both toggles were logged, not their sequence.
        for (String line : new String[]{"Explorer's Kit debug ping from Debugger via open_hub_keybind.", "Backpack opened: IRON, rows: 4, player: Debugger",
                "Waypoint created: Camp, player: Debugger", "Waypoint deleted: ", "Adventure HUD toggled: OFF", "Adventure HUD toggled: ON"}) {
            assertTrue(logged.contains(line), line);
        }
    }
}
