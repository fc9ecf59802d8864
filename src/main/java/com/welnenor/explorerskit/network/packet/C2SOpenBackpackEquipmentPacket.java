/*
 * Carries no data: its arrival alone asks the server to run BackpackOpener.openEquipmentSlot for
 * the sending player, so encode writes nothing and decode returns a new empty record.
 */
package com.welnenor.explorerskit.network.packet;

import com.welnenor.explorerskit.backpack.BackpackOpener;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record C2SOpenBackpackEquipmentPacket() {
    public static void encode(C2SOpenBackpackEquipmentPacket packet, FriendlyByteBuf buffer) {
    }

    public static C2SOpenBackpackEquipmentPacket decode(FriendlyByteBuf buffer) {
        return new C2SOpenBackpackEquipmentPacket();
    }

    public static void handle(C2SOpenBackpackEquipmentPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) {
                return;
            }
            BackpackOpener.openEquipmentSlot(player);
        });
        // The packet is marked handled at once, before the queued task has run, so that Forge
        // counts it as consumed.
        context.setPacketHandled(true);
    }
}
