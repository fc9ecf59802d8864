/*
 * Tests waypoint export and import through the system clipboard from the waypoint list screen,
 * which the setup opens with the manual in the inventory. Export writes a JSON document to the
 * clipboard, and Import reads that text and sends it to the server. The new waypoints then show up
 * in `ClientWaypointCache`. The teardown closes the screen, clears the clipboard, deletes every
 * player's waypoints and restores the per-player limit, because all of these persist between
 * tests.
 */
package com.welnenor.explorerskit.client.waypoint;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welnenor.explorerskit.config.CommonConfig;
import com.welnenor.explorerskit.network.ExplorerNetwork;
import com.welnenor.explorerskit.network.packet.C2SImportWaypointsPacket;
import com.welnenor.explorerskit.registry.ModItems;
import com.welnenor.explorerskit.waypoint.WaypointCategory;
import com.welnenor.explorerskit.waypoint.WaypointData;
import com.welnenor.explorerskit.waypoint.WaypointIcon;
import com.welnenor.explorerskit.waypoint.WaypointSavedData;

import host.GameHost;

import io.netty.buffer.Unpooled;
import io.netty.handler.codec.DecoderException;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class WaypointClipboardTransferTest {
    private final GameHost host = GameHost.get();
    private final Minecraft minecraft = Minecraft.m_91087_();

    @BeforeEach
    void openTheListWithTheManual() {
        host.login("WclAnn").m_150109_().m_36054_(new ItemStack(ModItems.ADVENTURER_MANUAL.get()));
        host.press(78);
    }

    @AfterEach
    void leave() {
        minecraft.m_91152_(null);
        // The clipboard is cleared so that text from one test is never imported by the next.
        minecraft.f_91068_.m_90911_("");
        // A copy is iterated because logging out removes the player from the live collection.
        for (ServerPlayer player : List.copyOf(host.players())) {
            WaypointSavedData data = WaypointSavedData.get(host.server());
            data.getWaypoints(player.m_20148_()).forEach(waypoint -> data.removeWaypoint(player.m_20148_(), waypoint.id()));
            host.logout(player);
        }
        CommonConfig.WAYPOINTS_MAX_PER_PLAYER.set(CommonConfig.WAYPOINTS_MAX_PER_PLAYER.getDefault());
    }

    @Test
    void exportAllWritesTheWaypointsJsonAndImportReadsItBack() {
        ExplorerNetwork.sendCreateWaypoint("Camp", 0x123456, WaypointIcon.HOME, WaypointCategory.HOME, "Base");

        host.click("Export All");
        // Export All puts the JSON text on the clipboard, and the test parses it straight back
        // from there.
        JsonObject json = JsonParser.parseString(minecraft.f_91068_.m_90876_()).getAsJsonObject();
        assertEquals("explorerskit-waypoints", json.get("format").getAsString());
        assertEquals("Camp", json.getAsJsonArray("waypoints").get(0).getAsJsonObject().get("name").getAsString());
        host.click("Import");

        List<WaypointData> waypoints = ClientWaypointCache.all();
        // Import adds a second waypoint next to the original, so there are two in the cache.
        assertEquals(2, waypoints.size());
        CompoundTag exported = waypoints.get(0).save();
        CompoundTag imported = waypoints.get(1).save();
        // The id and creation times always differ between the two copies. Every other saved field
        // has to survive the round trip unchanged.
        for (String key : List.of("Id", "CreatedGameTime", "CreatedRealTime")) {
            exported.m_128473_(key);
            imported.m_128473_(key);
        }
        assertEquals(exported, imported);
    }

    @Test
    void textThatIsNotWaypointsFailsAndAtMost128AreImported() {
        // Valid JSON with a different format tag is rejected as a whole, so the cache stays empty.
        minecraft.f_91068_.m_90911_("{\"format\":\"notes\",\"lines\":[\"a\"]}");
        host.click("Import");
        List<?> messages = minecraft.f_91074_.messages();
        assertEquals("message.explorerskit.waypoints.import_failed", ((MutableComponent) messages.get(messages.size() - 1)).key());
        assertEquals(0, ClientWaypointCache.size());

        CommonConfig.WAYPOINTS_MAX_PER_PLAYER.set(500);
        // The list holds 199 repeated entries plus one, 200 in total. The per-player limit is
        // raised to 500 so that the only cap left is the import's own limit.
        minecraft.f_91068_.m_90911_("{\"waypoints\":[" + "{\"name\":\"Spot\"},".repeat(199) + "{\"name\":\"Spot\"}]}");
        host.click("Import");
        assertEquals(128, ClientWaypointCache.size());

        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        // A buffer that starts with 129, one above the import limit of 128, is rejected by the
        // packet decoder.
        buffer.m_130130_(129);
        assertThrows(DecoderException.class, () -> C2SImportWaypointsPacket.decode(buffer));
    }
}
