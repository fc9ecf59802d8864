/*
 * An empty request that makes the server call BackpackOpener.openFirstHeld for the player who sent
 * it; with no fields, encode is a no-op and decode just builds a new instance.
 */
package com.welnenor.explorerskit.network.packet;

import com.welnenor.explorerskit.backpack.BackpackOpener;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record C2SOpenBackpackPacket() {
    public static void encode(C2SOpenBackpackPacket packet, FriendlyByteBuf buffer) {
    }

    public static C2SOpenBackpackPacket decode(FriendlyByteBuf buffer) {
        return new C2SOpenBackpackPacket();
    }

    public static void handle(C2SOpenBackpackPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // Queued for the main server thread, where player state may be changed; a null sender ends
        // the task without effect.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) {
                return;
            }
            BackpackOpener.openFirstHeld(player);
        });
        context.setPacketHandled(true);
    }
}
