// Stand-in for Minecraft 1.20.1's Tooltip, so that Explorer's Kit runs without the game.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public record Tooltip(Component message) {
    public static Tooltip m_257550_(Component message) {
        return new Tooltip(message);
    }
}
