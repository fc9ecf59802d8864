// Stand-in for Minecraft 1.20.1's HoverEvent, so that Explorer's Kit runs without the game.
package net.minecraft.network.chat;

public record HoverEvent(Action<?> action, Object value) {
    public static final class Action<T> {
        public static final Action<Component> f_130831_ = new Action<>();
    }
}
