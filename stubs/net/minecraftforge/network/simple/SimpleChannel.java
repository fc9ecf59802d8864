// Stand-in for Forge's SimpleChannel, so that Explorer's Kit runs without the game. A message is encoded,
// decoded and handled on the other side in this process: from the client to the server as the client's player,
// from the server to the client when the target is the client's player (other players have no client here).
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    /** The server player whose client runs in this process; set by the host when the client connects. */
    public static Supplier<ServerPlayer> connectedPlayer = () -> null;
    /** Runs after each message the server handles, as the game's sync would. */
    public static Runnable afterServerHandled = () -> { };

    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> messages = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public ResourceLocation name() {
        return name;
    }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler,
            Optional<NetworkDirection> direction) {
        if (messages.values().stream().anyMatch(message -> message.index == index)) {
            throw new IllegalArgumentException("Duplicate message index " + index + " on " + name);
        }
        messages.put(type, new Message<>(index, encoder, decoder, handler, direction.orElse(null)));
    }

    public <M> void sendToServer(M message) {
        ServerPlayer sender = connectedPlayer.get();
        if (sender == null) {
            throw new IllegalStateException("Not connected to a server");
        }
        deliver(message, NetworkDirection.PLAY_TO_SERVER, sender);
        afterServerHandled.run();
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        // Only the connected player has a client in this process
        if (target.player() != connectedPlayer.get()) {
            return;
        }
        deliver(message, NetworkDirection.PLAY_TO_CLIENT, null);
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkDirection direction, ServerPlayer sender) {
        Message<M> registered = (Message<M>) messages.get(message.getClass());
        if (registered == null) {
            throw new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on " + name);
        }
        if (registered.direction != null && registered.direction != direction) {
            throw new IllegalStateException(message.getClass().getSimpleName() + " may not be sent " + direction);
        }
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        registered.encoder.accept(message, buffer);
        M decoded = registered.decoder.apply(buffer);
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        registered.handler.accept(decoded, () -> context);
    }

    private record Message<M>(int index, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler, NetworkDirection direction) {
    }
}
