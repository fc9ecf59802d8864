/*
 * Sends a list of waypoints from server to client, and the handler passes the whole list to
 * ClientWaypointCache.replaceAll. Each waypoint is written as a fixed run of fields: two UUIDs,
 * the name, the dimension location, x, y and z as doubles, color, icon, category, folder, two
 * flags and two long times. Decode reads that run back in the same order and rejects any count
 * outside 0 to 500.
 */
package com.welnenor.explorerskit.network.packet;

import com.welnenor.explorerskit.client.waypoint.ClientWaypointCache;
import com.welnenor.explorerskit.waypoint.WaypointCategory;
import com.welnenor.explorerskit.waypoint.WaypointData;
import com.welnenor.explorerskit.waypoint.WaypointIcon;

import io.netty.handler.codec.DecoderException;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceKey;
import net.minecraftforge.network.NetworkEvent;

public record S2CSyncWaypointsPacket(List<WaypointData> waypoints) {
    private static final int MAX_SYNCED_WAYPOINTS = 500;

    public static void encode(S2CSyncWaypointsPacket packet, FriendlyByteBuf buffer) {
        // The count goes first so that decode knows how many field runs follow.
        buffer.m_130130_(packet.waypoints.size());

        for (WaypointData waypoint : packet.waypoints) {
            buffer.m_130077_(waypoint.id());
            buffer.m_130077_(waypoint.owner());
            buffer.m_130072_(waypoint.name(), 64);
            // Only the dimension's location is sent; decode rebuilds the key under
            // Registries.f_256858_.
            buffer.m_130085_(waypoint.dimension().m_135782_());
            buffer.writeDouble(waypoint.x());
            buffer.writeDouble(waypoint.y());
            buffer.writeDouble(waypoint.z());
            buffer.m_130130_(waypoint.color());
            buffer.m_130068_(waypoint.icon());
            buffer.m_130068_(waypoint.category());
            buffer.m_130072_(waypoint.folder(), 32);
            buffer.writeBoolean(waypoint.visible());
            buffer.writeBoolean(waypoint.deathPoint());
            buffer.writeLong(waypoint.createdGameTime());
            buffer.writeLong(waypoint.createdRealTime());
        }
    }
    public static S2CSyncWaypointsPacket decode(FriendlyByteBuf buffer) {
        int count = buffer.m_130242_();
        // The count is checked before allocating, so a bad count cannot size the list; 500 is the
        // most one sync accepts.
        if (count < 0 || count > MAX_SYNCED_WAYPOINTS) {
            throw new DecoderException("Invalid synced waypoint count: " + count);
        }

        List<WaypointData> waypoints = new ArrayList<>(count);
        for (int index = 0; index < count; index++) {
            // Arguments are evaluated left to right, so each read lines up with its write in
            // encode. The first UUID becomes id and the second owner. The first boolean becomes
            // visible and the second deathPoint. The first long becomes createdGameTime and the
            // second createdRealTime.
            waypoints.add(new WaypointData(
                    buffer.m_130259_(),
                    buffer.m_130259_(),
                    buffer.m_130136_(64),
                    ResourceKey.m_135785_(Registries.f_256858_, buffer.m_130281_()),
                    buffer.readDouble(),
                    buffer.readDouble(),
                    buffer.readDouble(),
                    buffer.m_130242_(),
                    buffer.m_130066_(WaypointIcon.class),
                    buffer.m_130066_(WaypointCategory.class),
                    buffer.m_130136_(32),
                    buffer.readBoolean(),
                    buffer.readBoolean(),
                    buffer.readLong(),
                    buffer.readLong()
            ));
        }

        return new S2CSyncWaypointsPacket(waypoints);
    }
    public static void handle(S2CSyncWaypointsPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // enqueueWork runs the cache update on the client's main thread rather than the network
        // thread.
        context.enqueueWork(() -> ClientWaypointCache.replaceAll(packet.waypoints));
        context.setPacketHandled(true);
    }
}
