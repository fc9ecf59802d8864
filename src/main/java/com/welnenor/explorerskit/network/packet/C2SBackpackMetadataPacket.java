/*
 * Renames a backpack and sets its skin on the server, using the backpack stack of the menu the
 * sender has open. The name, capped at 64 on both encode and decode, and the skin travel together.
 * The work runs on the game thread. The name is sanitised first: an empty result goes through
 * `m_41787_`, and any other result is set with `m_41714_` as a literal component. The skin is then
 * written, the menu's inventory saved, and the player sent a confirmation.
 */
package com.welnenor.explorerskit.network.packet;

import com.welnenor.explorerskit.ExplorerKitMod;
import com.welnenor.explorerskit.backpack.BackpackData;
import com.welnenor.explorerskit.backpack.BackpackSkin;
import com.welnenor.explorerskit.config.CommonConfig;
import com.welnenor.explorerskit.menu.BackpackMenu;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public record C2SBackpackMetadataPacket(String customName, BackpackSkin skin)
{
    public static void encode(C2SBackpackMetadataPacket message, FriendlyByteBuf buffer)
    {
        // This 64 must match the 64 in `decode`, or the two sides disagree on the length limit.
        buffer.m_130072_(message.customName, 64);
        buffer.m_130068_(message.skin);
    }

    public static C2SBackpackMetadataPacket decode(FriendlyByteBuf buffer)
    {
        return new C2SBackpackMetadataPacket(buffer.m_130136_(64), buffer.m_130066_(BackpackSkin.class));
    }

    public static void handle(C2SBackpackMetadataPacket message, Supplier<NetworkEvent.Context> contextSupplier)
    {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // A missing sender or a menu that is not a `BackpackMenu` drops the request silently.
            if (player == null || !(player.f_36096_ instanceof BackpackMenu menu))
            {
                return;
            }

            ItemStack backpack = menu.getBackpackStack();
            // The empty check runs on the sanitised name, so input that sanitises down to nothing
            // takes the `m_41787_` branch.
            String name = BackpackData.sanitizeCustomName(message.customName);
            if (name.isEmpty())
            {
                backpack.m_41787_();
            }
            else
            {
                backpack.m_41714_(Component.m_237113_(name));
            }
            BackpackData.setSkin(backpack, message.skin);
            // The save comes after both the name and the skin change, so one save covers both.
            menu.getBackpackInventory().save();
            player.m_5661_(Component.m_237115_(
                    "message.explorerskit.backpack.customized"), true);
            if (CommonConfig.DEBUG_MODE.get())
            {
                ExplorerKitMod.LOGGER.info("Backpack customized: player={}, skin={}",
                        player.m_36316_().getName(), message.skin.name());
            }
        });
        context.setPacketHandled(true);
    }
}
