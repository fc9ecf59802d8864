// Stand-in for Minecraft 1.20.1's EditBox (a one-line text field), so that Explorer's Kit runs without the game.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void m_94144_(String value) {
        this.value = value.length() > maxLength ? value.substring(0, maxLength) : value;
    }

    public String m_94155_() {
        return value;
    }

    public void m_94199_(int maxLength) {
        this.maxLength = maxLength;
        m_94144_(value);
    }

    @Override
    public boolean m_5534_(char character, int modifiers) {
        // Characters go only at the end and focus is not checked; the game inserts at the cursor.
        if (!f_93623_ || character < ' ' || value.length() >= maxLength) {
            return false;
        }
        value += character;
        return true;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // 259 is backspace
        if (keyCode == 259 && !value.isEmpty()) {
            // Backspace always removes the last character; other editing keys do nothing here.
            value = value.substring(0, value.length() - 1);
            return true;
        }
        return false;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (f_93624_) {
            graphics.m_280056_(font, value, x + 4, y + (height - 8) / 2, 0xE0E0E0, true);
        }
    }
}
