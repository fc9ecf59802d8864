// Stand-in for Minecraft 1.20.1's ClickEvent, so that Explorer's Kit runs without the game.
package net.minecraft.network.chat;

public record ClickEvent(Action action, String value) {
    public enum Action {
        COPY_TO_CLIPBOARD
    }
}
