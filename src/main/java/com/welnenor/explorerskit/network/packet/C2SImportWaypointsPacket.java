/*
 * Sends a batch of waypoints from client to server for import. Each waypoint is turned into a
 * compound tag with WaypointImportData.save and rebuilt with load. The count goes first and is
 * limited to 128 on both sides. The server handler passes the decoded list, with the sending
 * player, to WaypointService.importWaypoints inside queued work.
 */
package com.welnenor.explorerskit.network.packet;

import com.welnenor.explorerskit.waypoint.WaypointImportData;
import com.welnenor.explorerskit.waypoint.WaypointService;

import io.netty.handler.codec.DecoderException;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record C2SImportWaypointsPacket(List<WaypointImportData> waypoints) {
    private static final int MAX_IMPORTED_WAYPOINTS_PER_PACKET = 128;

    public static void encode(C2SImportWaypointsPacket packet, FriendlyByteBuf buffer) {
        // Entries past 128 are dropped rather than sent. For example, a list of 200 writes a count
        // of 128 and only the first 128 tags.
        int count = Math.min(packet.waypoints.size(), MAX_IMPORTED_WAYPOINTS_PER_PACKET);
        buffer.m_130130_(count);

        for (int index = 0; index < count; index++) {
            buffer.m_130079_(packet.waypoints.get(index).save());
        }
    }

    public static C2SImportWaypointsPacket decode(FriendlyByteBuf buffer) {
        int count = buffer.m_130242_();
        // Checking the count before the list is allocated keeps a bad count from sizing the list
        // or driving the loop. This limit must stay equal to the one used in encode.
        if (count < 0 || count > MAX_IMPORTED_WAYPOINTS_PER_PACKET) {
            throw new DecoderException("Invalid imported waypoint count: " + count);
        }

        List<WaypointImportData> waypoints = new ArrayList<>(count);
        for (int index = 0; index < count; index++) {
            CompoundTag tag = buffer.m_130260_();
            // A null tag is skipped, so the decoded list can hold fewer entries than count.
            if (tag != null) {
                waypoints.add(WaypointImportData.load(tag));
            }
        }

        return new C2SImportWaypointsPacket(waypoints);
    }

    public static void handle(C2SImportWaypointsPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // Without a sending player there is no one to pass to importWaypoints, so the batch is
            // discarded.
            if (player == null) {
                return;
            }

            WaypointService.importWaypoints(player, packet.waypoints);
        });

        context.setPacketHandled(true);
    }
}
