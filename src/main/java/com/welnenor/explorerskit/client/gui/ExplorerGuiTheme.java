/*
 * Shared ARGB colour constants and drawing helpers for the mod's screens. Each helper is built
 * from filled rectangles and text draws on a GuiGraphics, painted in sequence so later fills cover
 * earlier ones. The two fit overloads shorten text to a pixel width with a trailing ellipsis.
 */
package com.welnenor.explorerskit.client.gui;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

final class ExplorerGuiTheme {
    /**
     * Colours are 0xAARRGGBB. The text colours are fully opaque, while the private fills below use
     * partial alpha so what lies beneath shows through.
     */
    static final int TEXT = 0xFFE5E7EB;
    static final int MUTED = 0xFF9CA3AF;
    static final int SOFT = 0xFFC8D6E5;
    static final int ACCENT = 0xFF8BE9FD;
    static final int SUCCESS = 0xFFA7F3D0;
    static final int WARN = 0xFFFDE68A;
    static final int DANGER = 0xFFFCA5A5;

    private static final int SCREEN_TINT = 0x99040A14;
    private static final int PANEL = 0xDD111827;
    private static final int PANEL_INNER = 0xAA172033;
    private static final int PANEL_HEADER = 0x55223142;
    private static final int BORDER = 0xFF3B4A61;
    private static final int BORDER_DARK = 0xFF080C14;
    private static final int SHADOW = 0x66000000;

    private ExplorerGuiTheme() {
    }

    static void background(GuiGraphics graphics, int width, int height) {
        graphics.m_280509_(0, 0, width, height, SCREEN_TINT);
    }

    static void title(GuiGraphics graphics, Font font, Component title, int centerX, int y) {
        // The black shadow is drawn one pixel down and right first so the white title covers it.
        // The accent underline spans 46 px either side of centerX, 13 px below y.
        graphics.m_280653_(font, title, centerX + 1, y + 1, 0xAA000000);
        graphics.m_280653_(font, title, centerX, y, 0xFFFFFFFF);
        graphics.m_280509_(centerX - 46, y + 13, centerX + 46, y + 14, 0x668BE9FD);
    }

    static void panel(GuiGraphics graphics, int x, int y, int width, int height) {
        // The shadow is offset 3 px, then an opaque dark base goes under the translucent fills.
        // The header band covers 13 px at the top inside a 2 px inset, the inner fill covers the
        // rest, and the border is drawn last over the outermost pixel ring.
        graphics.m_280509_(x + 3, y + 3, x + width + 3, y + height + 3, SHADOW);
        graphics.m_280509_(x, y, x + width, y + height, BORDER_DARK);
        graphics.m_280509_(x + 1, y + 1, x + width - 1, y + height - 1, PANEL);
        graphics.m_280509_(x + 2, y + 2, x + width - 2, y + 15, PANEL_HEADER);
        graphics.m_280509_(x + 2, y + 15, x + width - 2, y + height - 2, PANEL_INNER);
        border(graphics, x, y, width, height, BORDER);
    }

    static void flatPanel(GuiGraphics graphics, int x, int y, int width, int height, boolean active) {
        // Active panels get the accent border and a bluer fill with higher alpha (0xAA against
        // 0x88).
        int border = active ? ACCENT : BORDER;
        int fill = active ? 0xAA1F3B4D : 0x88111827;
        graphics.m_280509_(x, y, x + width, y + height, BORDER_DARK);
        graphics.m_280509_(x + 1, y + 1, x + width - 1, y + height - 1, fill);
        border(graphics, x, y, width, height, border);
    }

    static void sectionTitle(GuiGraphics graphics, Font font, Component title, int x, int y) {
        graphics.m_280614_(font, title, x, y, 0xFFFFFFFF, false);
        // The underline is at least 42 px wide even for short titles; otherwise it matches the
        // text width.
        graphics.m_280509_(x, y + 11, x + Math.max(42, font.m_92852_(title)), y + 12, 0x558BE9FD);
    }

    static void divider(GuiGraphics graphics, int x, int y, int width) {
        graphics.m_280509_(x, y, x + width, y + 1, 0x443B4A61);
    }

    static void colorSwatch(GuiGraphics graphics, int x, int y, int color) {
        graphics.m_280509_(x, y, x + 10, y + 10, 0xFF050914);
        // OR-ing in 0xFF000000 forces full alpha, so a plain 0xRRGGBB value such as 0x3366CC still
        // draws opaque inside the 1 px dark frame.
        graphics.m_280509_(x + 1, y + 1, x + 9, y + 9, 0xFF000000 | color);
    }

    static Component fit(Font font, Component component, int width) {
        String text = component.getString();
        // Text that already fits returns the original component unchanged. Only overlong text is
        // rebuilt as a plain literal, which drops its styling.
        if (font.m_92895_(text) <= width) {
            return component;
        }
        // The cut width leaves room for the ellipsis but never drops below 16 px, so for very
        // narrow widths the result can be wider than width.
        return Component.m_237113_(font.m_92834_(text, Math.max(16, width - font.m_92895_("..."))) + "...");
    }

    static String fit(Font font, String text, int width) {
        if (font.m_92895_(text) <= width) {
            return text;
        }
        // Same rule as the Component overload, applied to a plain string.
        return font.m_92834_(text, Math.max(16, width - font.m_92895_("..."))) + "...";
    }

    private static void border(GuiGraphics graphics, int x, int y, int width, int height, int color) {
        // Draws the top, bottom, left and right 1 px edges; the corner pixels are painted twice,
        // which shows only with translucent colours.
        graphics.m_280509_(x, y, x + width, y + 1, color);
        graphics.m_280509_(x, y + height - 1, x + width, y + height, color);
        graphics.m_280509_(x, y, x + 1, y + height, color);
        graphics.m_280509_(x + width - 1, y, x + width, y + height, color);
    }
}
