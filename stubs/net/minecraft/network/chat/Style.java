// Stand-in for Minecraft 1.20.1's chat Style (colour, click and hover events), so that Explorer's Kit runs
// without the game.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(ChatFormatting color, ClickEvent clickEvent, HoverEvent hoverEvent) {
    public static final Style f_131099_ = new Style(null, null, null);

    public Style m_131140_(ChatFormatting formatting) {
        // Any formatting, bold too, lands in color, unlike the game.
        return new Style(formatting, clickEvent, hoverEvent);
    }

    public Style m_131142_(ClickEvent event) {
        return new Style(color, event, hoverEvent);
    }

    public Style m_131144_(HoverEvent event) {
        return new Style(color, clickEvent, event);
    }
}
