// Stand-in for Minecraft 1.20.1's Font, so that Explorer's Kit runs without the game. Every character is 6
// pixels wide; text drawn into the world goes to the buffer source, where a run can read it.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

import org.joml.Matrix4f;

public class Font {
    public static final int CHARACTER_WIDTH = 6;

    public int m_92895_(String text) {
        return text.length() * CHARACTER_WIDTH;
    }

    public int m_92852_(Component text) {
        return m_92895_(text.getString());
    }

    public int width(FormattedCharSequence text) {
        return m_92895_(text.text());
    }

    public String m_92834_(String text, int width) {
        return text.substring(0, Math.min(text.length(), Math.max(0, width / CHARACTER_WIDTH)));
    }

    /**
     * Lines break only at spaces, so a word wider than the limit stays whole, unlike the game.
     */
    public List<FormattedCharSequence> m_92923_(Component text, int width) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        for (String word : text.getString().split(" ")) {
            if (line.length() > 0 && m_92895_(line + " " + word) > width) {
                lines.add(new FormattedCharSequence(line.toString()));
                line.setLength(0);
            }
            line.append(line.length() > 0 ? " " : "").append(word);
        }
        lines.add(new FormattedCharSequence(line.toString()));
        return lines;
    }

    /**
     * Records only the string, and only into a BufferSource; position, colour and matrix are
     * ignored.
     */
    public int m_272077_(Component text, float x, float y, int color, boolean shadow, Matrix4f matrix, MultiBufferSource buffer,
            DisplayMode mode, int background, int light) {
        if (buffer instanceof MultiBufferSource.BufferSource source) {
            source.text(text.getString());
        }
        return (int) x + m_92852_(text);
    }

    public enum DisplayMode {
        SEE_THROUGH
    }
}
