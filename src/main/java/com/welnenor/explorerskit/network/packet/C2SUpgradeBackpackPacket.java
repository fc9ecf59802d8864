/*
 * Tells the server to run BackpackUpgradeService.upgradeBestBackpack for the sending player; the
 * packet carries no fields, so its type alone is the message.
 */
package com.welnenor.explorerskit.network.packet;

import com.welnenor.explorerskit.backpack.BackpackUpgradeService;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record C2SUpgradeBackpackPacket() {
    public static void encode(C2SUpgradeBackpackPacket packet, FriendlyByteBuf buffer) {
    }

    public static C2SUpgradeBackpackPacket decode(FriendlyByteBuf buffer) {
        return new C2SUpgradeBackpackPacket();
    }

    public static void handle(C2SUpgradeBackpackPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // The call is deferred to the main thread via enqueueWork, while setPacketHandled below
        // runs at once on the network thread; a missing sender cancels the task.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) {
                return;
            }
            BackpackUpgradeService.upgradeBestBackpack(player);
        });
        context.setPacketHandled(true);
    }
}
