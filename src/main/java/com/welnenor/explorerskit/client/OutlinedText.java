/*
 * Draws text with a one-pixel dark outline, with one overload for a Component and one for a plain
 * String: four copies in the outline color are drawn shifted left, right, up and down, then the
 * text in the requested color on top.
 */
package com.welnenor.explorerskit.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public final class OutlinedText {
    /**
     * ARGB outline color: black with alpha 0xEE, nearly opaque.
     */
    private static final int OUTLINE = 0xEE000000;

    private OutlinedText() {
    }

    public static void draw(GuiGraphics graphics, Font font, Component text, int x, int y, int color) {
        graphics.m_280614_(font, text, x - 1, y, OUTLINE, false);
        graphics.m_280614_(font, text, x + 1, y, OUTLINE, false);
        graphics.m_280614_(font, text, x, y - 1, OUTLINE, false);
        graphics.m_280614_(font, text, x, y + 1, OUTLINE, false);
        // Drawn last so it covers the middle of the four outline copies; the diagonal corners get
        // no outline copy.
        graphics.m_280614_(font, text, x, y, color, false);
    }

    public static void draw(GuiGraphics graphics, Font font, String text, int x, int y, int color) {
        graphics.m_280056_(font, text, x - 1, y, OUTLINE, false);
        graphics.m_280056_(font, text, x + 1, y, OUTLINE, false);
        graphics.m_280056_(font, text, x, y - 1, OUTLINE, false);
        graphics.m_280056_(font, text, x, y + 1, OUTLINE, false);
        graphics.m_280056_(font, text, x, y, color, false);
    }
}
