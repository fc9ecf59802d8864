// Stand-in for Forge's NetworkEvent and its Context, so that Explorer's Kit runs without the game. Work is
// run at once: client and server share one thread here.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

import org.jetbrains.annotations.Nullable;

public final class NetworkEvent {
    private NetworkEvent() {
    }

    public static final class Context {
        @Nullable
        private final ServerPlayer sender;

        public Context(@Nullable ServerPlayer sender) {
            this.sender = sender;
        }

        @Nullable
        public ServerPlayer getSender() {
            return sender;
        }

        public void enqueueWork(Runnable work) {
            work.run();
        }

        public void setPacketHandled(boolean handled) {
            // Every message is handled as it arrives.
        }
    }
}
