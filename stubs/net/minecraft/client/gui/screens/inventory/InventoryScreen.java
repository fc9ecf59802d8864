// Stand-in for Minecraft 1.20.1's InventoryScreen, so that Explorer's Kit runs without the game.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.InventoryMenu;

public class InventoryScreen extends AbstractContainerScreen<InventoryMenu> {
    public InventoryScreen(Player player) {
        super(player.f_36095_, player.m_150109_(), net.minecraft.network.chat.Component.m_237115_("container.crafting"));
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
    }

    /**
     * This is empty here, while the game ticks the recipe book.
     */
    @Override
    public void m_7861_() {
    }
}
