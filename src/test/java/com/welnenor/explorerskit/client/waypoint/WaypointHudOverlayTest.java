/*
 * Tests the waypoint HUD list and the in-world markers. Waypoints are placed by moving the player,
 * creating a waypoint at that spot and moving back to the origin. The tests then check which
 * waypoints are drawn by distance, visibility, dimension and whether the manual is present.
 */
package com.welnenor.explorerskit.client.waypoint;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.welnenor.explorerskit.network.ExplorerNetwork;
import com.welnenor.explorerskit.registry.ModItems;
import com.welnenor.explorerskit.waypoint.WaypointData;
import com.welnenor.explorerskit.waypoint.WaypointSavedData;

import host.GameHost;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class WaypointHudOverlayTest {
    private final GameHost host = GameHost.get();
    private ServerPlayer player;

    @BeforeEach
    void loginWithManual() {
        player = host.login("WhdAnn");
        player.m_150109_().m_36054_(new ItemStack(ModItems.ADVENTURER_MANUAL.get()));
    }

    @AfterEach
    void leave() {
        WaypointSavedData data = WaypointSavedData.get(host.server());
        data.getWaypoints(player.m_20148_()).forEach(waypoint -> data.removeWaypoint(player.m_20148_(), waypoint.id()));
        host.logout(player);
    }

    private void createAt(String name, double x, double z) {
        player.m_6034_(x, 64.0D, z);
        // The client must see the new position before the create request is sent, because the
        // waypoint takes the client's position.
        host.syncClient();
        ExplorerNetwork.sendCreateWaypoint(name);
        player.m_6034_(0.0D, 64.0D, 0.0D);
        host.syncClient();
    }

    private List<String> hudLines() {
        // The waypoint list is the only text drawn in this colour, so the filter keeps just its
        // lines.
        return host.drawHud().texts().stream().filter(text -> text.color() == 0xFFD1D5DB).map(GuiGraphics.DrawnText::text).toList();
    }

    @Test
    void theHudListsTheThreeNearestVisibleWaypointsAndTheWorldShowsTheirMarkers() {
        createAt("Near", 10.0D, 0.0D);
        createAt("Mid", 0.0D, -40.0D);
        createAt("Far", -100.0D, 0.0D);
        createAt("Farther", 150.0D, 150.0D);
        createAt("Out of sight", 300.0D, 0.0D);
        createAt("Hidden", 3.0D, 0.0D);
        WaypointData hidden = ClientWaypointCache.all().stream().filter(waypoint -> waypoint.name().equals("Hidden")).findFirst().orElseThrow();
        // Sending the waypoint back with its last flag set to false hides it, even though at 3 m
        // it is the nearest.
        ExplorerNetwork.sendUpdateWaypoint(hidden.id(), hidden.name(), hidden.color(), hidden.icon(), hidden.category(), hidden.folder(), false);
        // The waypoint created in the other dimension is made there, and the player is brought
        // back so it is out of range.
        host.changeDimension(player, Level.f_46429_);
        createAt("Nether", 0.0D, 0.0D);
        host.changeDimension(player, Level.f_46428_);

        // The HUD keeps only the three nearest waypoints that pass the checks: 10, 40 and 100 m.
        assertEquals(List.of(". Near 10m", ". Mid 40m", ". Far 100m"), hudLines());
        // "Farther" at (150, 150) is √(150² + 150²) ≈ 212 m from the origin, so it gets a world
        // marker. "Out of sight" at 300 m gets none.
        assertEquals(List.of("[.] Near", "10m", "[.] Mid", "40m", "[.] Far", "100m", "[.] Farther", "212m"), host.renderWorld());
    }

    @Test
    void nothingIsDrawnWithoutTheManual() {
        createAt("Camp", 5.0D, 0.0D);
        assertEquals(List.of(". Camp 5m"), hudLines());

        // Clearing every stack in this list removes the manual.
        player.m_150109_().f_35974_.replaceAll(stack -> ItemStack.f_41583_);
        host.syncClient();
        assertEquals(List.of(), hudLines());
        assertEquals(List.of(), host.renderWorld());
    }
}
