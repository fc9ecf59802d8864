/*
 * Asks the server to install one backpack upgrade into the backpack held by the sender's open
 * menu. The handler acts only when that open container is a BackpackMenu. Install then refuses an
 * upgrade that is already present and takes one explorer core unless the player passes the m_7500_
 * check. It then writes the upgrade into the backpack stack through BackpackData and saves the
 * menu's backpack inventory. Each outcome is reported to the player as a translated message.
 */
package com.welnenor.explorerskit.network.packet;

import com.welnenor.explorerskit.backpack.BackpackData;
import com.welnenor.explorerskit.backpack.BackpackUpgrade;
import com.welnenor.explorerskit.menu.BackpackMenu;
import com.welnenor.explorerskit.registry.ModItems;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public record C2SInstallBackpackUpgradePacket(BackpackUpgrade upgrade) {
    public static void encode(C2SInstallBackpackUpgradePacket packet, FriendlyByteBuf buffer) {
        buffer.m_130068_(packet.upgrade);
    }
    public static C2SInstallBackpackUpgradePacket decode(FriendlyByteBuf buffer) {
        return new C2SInstallBackpackUpgradePacket(buffer.m_130066_(BackpackUpgrade.class));
    }
    public static void handle(C2SInstallBackpackUpgradePacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // The upgrade goes into whatever backpack the server-side menu holds, never one the
            // client names. With any other menu open the packet does nothing.
            if (player != null && player.f_36096_ instanceof BackpackMenu backpackMenu) {
                install(player, backpackMenu, packet.upgrade);
            }
        });
        context.setPacketHandled(true);
    }
    private static void install(ServerPlayer player, BackpackMenu menu, BackpackUpgrade upgrade) {
        ItemStack backpackStack = menu.getBackpackStack();
        if (BackpackData.hasUpgrade(backpackStack, upgrade)) {
            player.m_5661_(Component.m_237115_("message.explorerskit.backpack.upgrade_already_installed"), true);
            return;
        }
        // The duplicate check runs first, so no core is used up on an upgrade that is already
        // present. When the m_7500_ check passes, consumeExplorerCore is never called.
        if (!player.m_7500_() && !consumeExplorerCore(player)) {
            player.m_5661_(Component.m_237115_("message.explorerskit.backpack.upgrade_missing_core"), true);
            return;
        }

        BackpackData.installUpgrade(backpackStack, upgrade);
        // Saving comes after installUpgrade, so the stored backpack includes the new upgrade.
        menu.getBackpackInventory().save();
        player.m_5661_(Component.m_237110_("message.explorerskit.backpack.upgrade_installed", Component.m_237115_(upgrade.translationKey())), true);
    }
    private static boolean consumeExplorerCore(ServerPlayer player) {
        // Walks the f_35974_ list in slot order and takes one item from the first stack that
        // matches the explorer core. It returns false when no slot matches, leaving every stack
        // untouched.
        for (int slot = 0; slot < player.m_150109_().f_35974_.size(); slot++) {
            ItemStack stack = player.m_150109_().f_35974_.get(slot);
            if (stack.m_150930_(ModItems.EXPLORER_CORE.get())) {
                stack.m_41774_(1);
                return true;
            }
        }
        return false;
    }
}
