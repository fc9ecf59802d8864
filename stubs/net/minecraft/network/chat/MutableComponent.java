// Stand-in for Minecraft 1.20.1's MutableComponent (literal or translatable text with siblings and a style),
// so that Explorer's Kit runs without the game.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.f_131099_;

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    public String key() {
        return key;
    }

    public Object[] args() {
        return args;
    }

    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent m_130946_(String sibling) {
        return m_7220_(Component.m_237113_(sibling));
    }

    public MutableComponent m_130940_(ChatFormatting formatting) {
        style = style.m_131140_(formatting);
        return this;
    }

    public MutableComponent m_130938_(UnaryOperator<Style> styler) {
        style = styler.apply(style);
        return this;
    }

    @Override
    public Style m_7383_() {
        return style;
    }

    @Override
    public String getString() {
        StringBuilder builder = new StringBuilder(text != null ? text : Language.translate(key, args));
        siblings.forEach(sibling -> builder.append(sibling.getString()));
        return builder.toString();
    }

    @Override
    public String toString() {
        // Gives the plain text, unlike the game's toString, which prints a debug form of contents,
        // siblings and style.
        return getString();
    }
}
