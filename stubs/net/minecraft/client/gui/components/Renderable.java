// Stand-in for Minecraft 1.20.1's Renderable, so that Explorer's Kit runs without the game.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;

public interface Renderable {
    void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);
}
