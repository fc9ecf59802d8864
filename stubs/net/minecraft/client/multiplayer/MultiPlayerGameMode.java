// Stand-in for Minecraft 1.20.1's MultiPlayerGameMode, so that Explorer's Kit runs without the game. A click in
// a menu runs on the client's menu and, as the game's packet would, on the server player's menu; closing a
// container screen closes the server's menu too.
package net.minecraft.client.multiplayer;

import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;

public class MultiPlayerGameMode {
    /** The server twin of the client's player; set by the host when the client connects. */
    public Supplier<ServerPlayer> connectedPlayer = () -> null;
    /** Runs after each server action, as the game's sync would. */
    public Runnable afterServerAction = () -> { };

    public void m_171799_(int containerId, int slotId, int button, ClickType clickType, Player player) {
        if (player.f_36096_.f_38840_ != containerId) {
            return;
        }
        player.f_36096_.m_150399_(slotId, button, clickType, player);
        ServerPlayer serverPlayer = connectedPlayer.get();
        if (serverPlayer != null && serverPlayer.f_36096_.f_38840_ == containerId) {
            // The server side runs at once in this call, while the game sends a packet for the
            // server to handle.
            serverPlayer.f_36096_.m_150399_(slotId, button, clickType, serverPlayer);
            afterServerAction.run();
        }
    }

    public void closeContainer(Player player) {
        player.f_36096_ = player.f_36095_;
        ServerPlayer serverPlayer = connectedPlayer.get();
        if (serverPlayer != null && serverPlayer.f_36096_ != serverPlayer.f_36095_) {
            serverPlayer.m_6915_();
            afterServerAction.run();
        }
    }
}
