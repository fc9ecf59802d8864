/*
 * Carries edits to one existing waypoint, identified by its UUID, from client to server. Fields
 * are written and read in one fixed order, with name limited to 64 and folder to 32 on both sides.
 * The handler forwards them, with the sending player, to WaypointService.updateWaypoint inside
 * queued work. Position and dimension are not part of this packet.
 */
package com.welnenor.explorerskit.network.packet;

import com.welnenor.explorerskit.waypoint.WaypointCategory;
import com.welnenor.explorerskit.waypoint.WaypointIcon;
import com.welnenor.explorerskit.waypoint.WaypointService;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record C2SUpdateWaypointPacket(
        UUID waypointId,
        String name,
        int color,
        WaypointIcon icon,
        WaypointCategory category,
        String folder,
        boolean visible) {
    /**
     * Decode reads these fields by position, so any change to their order or bounds here must be
     * made in decode too.
     */
    public static void encode(C2SUpdateWaypointPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130077_(packet.waypointId);
        buffer.m_130072_(packet.name, 64);
        buffer.m_130130_(packet.color);
        buffer.m_130068_(packet.icon);
        buffer.m_130068_(packet.category);
        buffer.m_130072_(packet.folder, 32);
        buffer.writeBoolean(packet.visible);
    }
    public static C2SUpdateWaypointPacket decode(FriendlyByteBuf buffer) {
        // Java evaluates constructor arguments left to right, which keeps each read in step with
        // the matching write in encode.
        return new C2SUpdateWaypointPacket(buffer.m_130259_(), buffer.m_130136_(64), buffer.m_130242_(), buffer.m_130066_(WaypointIcon.class), buffer.m_130066_(WaypointCategory.class), buffer.m_130136_(32), buffer.readBoolean());
    }
    public static void handle(C2SUpdateWaypointPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // With no sender there is no player to pass to updateWaypoint, so the edit is dropped.
            if (player == null) {
                return;
            }
            WaypointService.updateWaypoint(player, packet.waypointId, packet.name, packet.color, packet.icon,
                    packet.category, packet.folder, packet.visible);
        });
        context.setPacketHandled(true);
    }
}
