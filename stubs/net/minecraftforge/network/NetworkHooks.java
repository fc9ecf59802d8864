// Stand-in for Forge's NetworkHooks.openScreen, so that Explorer's Kit runs without the game. The server opens
// the menu; when the player's client runs here, it builds its menu from the MenuType's factory and the extra
// data, and shows the screen registered in MenuScreens.
package net.minecraftforge.network;

import io.netty.buffer.Unpooled;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkHooks {
    private NetworkHooks() {
    }

    public static void openScreen(ServerPlayer player, MenuProvider provider) {
        openScreen(player, provider, buffer -> { });
    }

    public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraData) {
        if (player.f_36096_ != player.f_36095_) {
            player.m_6915_();
        }
        int containerId = player.m_9217_();
        AbstractContainerMenu menu = provider.m_7208_(containerId, player.m_150109_(), player);
        if (menu == null) {
            return;
        }
        player.f_36096_ = menu;

        Minecraft minecraft = Minecraft.m_91087_();
        LocalPlayer client = minecraft.f_91074_;
        if (client == null || SimpleChannel.connectedPlayer.get() != player) {
            return;
        }
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        extraData.accept(buffer);
        AbstractContainerMenu clientMenu = menu.m_6772_().create(containerId, client.m_150109_(), buffer);
        client.f_36096_ = clientMenu;
        minecraft.m_91152_(MenuScreens.create(clientMenu, client.m_150109_(), provider.m_5446_()));
    }
}
