/*
 * Asks the server to delete one waypoint, by UUID, for the sending player; the UUID is the whole
 * payload, so encode and decode each touch only that one value.
 */
package com.welnenor.explorerskit.network.packet;

import com.welnenor.explorerskit.waypoint.WaypointService;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record C2SDeleteWaypointPacket(UUID waypointId) {
    public static void encode(C2SDeleteWaypointPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130077_(packet.waypointId);
    }

    public static C2SDeleteWaypointPacket decode(FriendlyByteBuf buffer) {
        return new C2SDeleteWaypointPacket(buffer.m_130259_());
    }

    public static void handle(C2SDeleteWaypointPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // Network handlers run off the main thread, so the deletion is queued onto it; without a
        // sending player, as when the packet arrives client-side, nothing happens.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) {
                return;
            }
            WaypointService.deleteWaypoint(player, packet.waypointId);
        });
        context.setPacketHandled(true);
    }
}
