// Stand-in for Minecraft 1.20.1's GuiGraphics, so that Explorer's Kit runs without the game. It keeps the text
// and items it is asked to draw (with position and colour) and the rectangles it fills, so that a run can read what
// a screen, HUD or minimap shows.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    private final List<DrawnText> texts = new ArrayList<>();
    private final List<ItemStack> items = new ArrayList<>();
    private final List<DrawnFill> fills = new ArrayList<>();

    public record DrawnText(String text, int x, int y, int color) {
    }

    public record DrawnFill(int minX, int minY, int maxX, int maxY, int color) {
    }

    /** The rectangles filled so far, with their colours (a minimap's terrain, bars, backgrounds). */
    public List<DrawnFill> fills() {
        return fills;
    }

    public List<DrawnText> texts() {
        return texts;
    }

    public List<String> strings() {
        return texts.stream().map(DrawnText::text).toList();
    }

    public List<ItemStack> items() {
        return items;
    }

    public PoseStack m_280168_() {
        return pose;
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        texts.add(new DrawnText(text, x, y, color));
        return x + font.m_92895_(text);
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        return m_280056_(font, text.getString(), x, y, color, shadow);
    }

    public int m_280649_(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        return m_280056_(font, text.text(), x, y, color, shadow);
    }

    public void m_280137_(Font font, String text, int centerX, int y, int color) {
        m_280056_(font, text, centerX - font.m_92895_(text) / 2, y, color, true);
    }

    public void m_280653_(Font font, Component text, int centerX, int y, int color) {
        m_280137_(font, text.getString(), centerX, y, color);
    }

    public void m_280480_(ItemStack stack, int x, int y) {
        items.add(stack);
    }

    public void m_280509_(int minX, int minY, int maxX, int maxY, int color) {
        fills.add(new DrawnFill(minX, minY, maxX, maxY, color));
    }

    public void m_280656_(int minX, int maxX, int y, int color) {
    }

    public void m_280315_(int x, int minY, int maxY, int color) {
    }
}
