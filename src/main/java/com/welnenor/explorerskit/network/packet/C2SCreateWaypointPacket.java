/*
 * Asks the server to create a waypoint for the sending player. The packet carries a suggested
 * name, colour, icon, category and folder. Encode and decode use the same field order and the same
 * string caps, 64 for the name and 32 for the folder. On the server, the work is queued onto the
 * game thread and handed to `WaypointService.createWaypoint` with the sender, or dropped if there
 * is no sender.
 */
package com.welnenor.explorerskit.network.packet;

import com.welnenor.explorerskit.waypoint.WaypointCategory;
import com.welnenor.explorerskit.waypoint.WaypointIcon;
import com.welnenor.explorerskit.waypoint.WaypointService;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record C2SCreateWaypointPacket(String suggestedName, int color, WaypointIcon icon,
        WaypointCategory category, String folder)
{
    /**
     * The field order here is the wire format: name, colour, icon, category, folder. `decode`
     * reads the fields back in this order, with the same 64 and 32 caps.
     */
    public static void encode(C2SCreateWaypointPacket message, FriendlyByteBuf buffer)
    {
        buffer.m_130072_(message.suggestedName, 64);
        buffer.m_130130_(message.color);
        buffer.m_130068_(message.icon);
        buffer.m_130068_(message.category);
        buffer.m_130072_(message.folder, 32);
    }

    public static C2SCreateWaypointPacket decode(FriendlyByteBuf buffer)
    {
        return new C2SCreateWaypointPacket(buffer.m_130136_(64), buffer.m_130242_(),
                buffer.m_130066_(WaypointIcon.class), buffer.m_130066_(WaypointCategory.class),
                buffer.m_130136_(32));
    }

    /**
     * The packet is marked handled at once. Creation happens only in the queued task, and only
     * when the sender is present.
     */
    public static void handle(C2SCreateWaypointPacket message, Supplier<NetworkEvent.Context> contextSupplier)
    {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player != null)
            {
                WaypointService.createWaypoint(player, message.suggestedName, message.color, message.icon,
                        message.category, message.folder);
            }
        });
        context.setPacketHandled(true);
    }
}
