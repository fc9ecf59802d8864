/*
 * Pushes the backpack, explorer map and analysis lens stacks from server to client. The handler
 * stores all three in ClientBackpackEquipmentCache through queued work. The stacks travel in a
 * fixed order, and decode reads them back in that same order.
 */
package com.welnenor.explorerskit.network.packet;

import com.welnenor.explorerskit.client.backpack.ClientBackpackEquipmentCache;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public record S2CSyncBackpackEquipmentPacket(ItemStack backpack, ItemStack explorerMap, ItemStack analysisLens) {
    public static void encode(S2CSyncBackpackEquipmentPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130055_(packet.backpack);
        buffer.m_130055_(packet.explorerMap);
        buffer.m_130055_(packet.analysisLens);
    }
    public static S2CSyncBackpackEquipmentPacket decode(FriendlyByteBuf buffer) {
        return new S2CSyncBackpackEquipmentPacket(buffer.m_130267_(), buffer.m_130267_(), buffer.m_130267_());
    }
    public static void handle(S2CSyncBackpackEquipmentPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // A single set call replaces all three stacks together rather than one at a time.
        context.enqueueWork(() -> ClientBackpackEquipmentCache.set(packet.backpack, packet.explorerMap, packet.analysisLens));
        context.setPacketHandled(true);
    }
}
