/*
 * Carries a short source label from client to server, where it is only logged, and only while the
 * debug-mode config flag is on. Encoding and decoding pass the same length bound of 64. The
 * handler puts the log call on the network context's queued work rather than logging as the packet
 * arrives.
 */
package com.welnenor.explorerskit.network.packet;

import com.welnenor.explorerskit.ExplorerKitMod;
import com.welnenor.explorerskit.config.CommonConfig;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record C2SDebugPingPacket(String source) {
    public static void encode(C2SDebugPingPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130072_(packet.source, 64);
    }

    public static C2SDebugPingPacket decode(FriendlyByteBuf buffer) {
        return new C2SDebugPingPacket(buffer.m_130136_(64));
    }

    public static void handle(C2SDebugPingPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // The flag is read when the queued work runs, not when the packet arrives. A missing
            // sender still produces a log line, with the name "unknown".
            if (CommonConfig.DEBUG_MODE.get()) {
                String playerName = player == null ? "unknown" : player.m_36316_().getName();
                ExplorerKitMod.LOGGER.info("Explorer's Kit debug ping from {} via {}.", playerName, packet.source);
            }
        });

        context.setPacketHandled(true);
    }
}
