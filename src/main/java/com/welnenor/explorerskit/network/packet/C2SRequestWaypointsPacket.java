/*
 * A request with no payload for the server to run WaypointService.syncTo for the sending player;
 * encode writes nothing and decode allocates a new record.
 */
package com.welnenor.explorerskit.network.packet;

import com.welnenor.explorerskit.waypoint.WaypointService;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record C2SRequestWaypointsPacket() {
    public static void encode(C2SRequestWaypointsPacket packet, FriendlyByteBuf buffer) {
    }

    public static C2SRequestWaypointsPacket decode(FriendlyByteBuf buffer) {
        return new C2SRequestWaypointsPacket();
    }

    public static void handle(C2SRequestWaypointsPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // Work is queued for the main server thread rather than run on the network thread; a null
        // sender skips it.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) {
                return;
            }
            WaypointService.syncTo(player);
        });
        context.setPacketHandled(true);
    }
}
