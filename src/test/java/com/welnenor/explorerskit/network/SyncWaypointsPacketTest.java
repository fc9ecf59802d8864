/*
 * Checks that the waypoint sync packet encodes and decodes a waypoint without loss, and that
 * decoding refuses a list count that is too large.
 */
package com.welnenor.explorerskit.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.welnenor.explorerskit.network.packet.S2CSyncWaypointsPacket;
import com.welnenor.explorerskit.waypoint.WaypointCategory;
import com.welnenor.explorerskit.waypoint.WaypointData;
import com.welnenor.explorerskit.waypoint.WaypointIcon;

import io.netty.buffer.Unpooled;
import io.netty.handler.codec.DecoderException;

import java.util.List;
import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class SyncWaypointsPacketTest {
    @Test
    void waypointsRoundTripThroughTheBuffer() {
        WaypointData waypoint = WaypointData.create(UUID.randomUUID(), "Portal", Level.f_46429_, 10, 64, -20, 0xAA00FF,
                WaypointIcon.PORTAL, WaypointCategory.PORTAL, "Nether", true, false, 99L);
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());

        // The two waypoints are compared by their saved tags, so every field written by save must
        // survive encode and decode.
        S2CSyncWaypointsPacket.encode(new S2CSyncWaypointsPacket(List.of(waypoint)), buffer);
        WaypointData decoded = S2CSyncWaypointsPacket.decode(buffer).waypoints().get(0);

        assertEquals(waypoint.save(), decoded.save());
    }

    @Test
    void aCountPastTheMaximumIsRefused() {
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        // Only the count 501 is written, with no entries after it. Getting DecoderException rather
        // than a read past the end of the buffer shows that decode rejects the count before it
        // reads any waypoint.
        buffer.m_130130_(501);

        assertThrows(DecoderException.class, () -> S2CSyncWaypointsPacket.decode(buffer));
    }
}
