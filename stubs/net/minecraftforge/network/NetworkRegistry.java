// Stand-in for Forge's NetworkRegistry and its ChannelBuilder, so that Explorer's Kit runs without the game.
package net.minecraftforge.network;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkRegistry {
    private NetworkRegistry() {
    }

    public static final class ChannelBuilder {
        private final ResourceLocation name;
        private Supplier<String> version;
        private Predicate<String> clientAccepted;
        private Predicate<String> serverAccepted;

        private ChannelBuilder(ResourceLocation name) {
            this.name = name;
        }

        public static ChannelBuilder named(ResourceLocation name) {
            return new ChannelBuilder(name);
        }

        public ChannelBuilder networkProtocolVersion(Supplier<String> version) {
            this.version = version;
            return this;
        }

        public ChannelBuilder clientAcceptedVersions(Predicate<String> accepted) {
            this.clientAccepted = accepted;
            return this;
        }

        public ChannelBuilder serverAcceptedVersions(Predicate<String> accepted) {
            this.serverAccepted = accepted;
            return this;
        }

        /**
         * Forge compares versions with the remote side on connecting; this stub only tests its own
         * version, here, and allows a duplicate channel name.
         */
        public SimpleChannel simpleChannel() {
            if (!clientAccepted.test(version.get()) || !serverAccepted.test(version.get())) {
                throw new IllegalStateException("Channel " + name + " refuses its own protocol version");
            }
            return new SimpleChannel(name);
        }
    }
}
