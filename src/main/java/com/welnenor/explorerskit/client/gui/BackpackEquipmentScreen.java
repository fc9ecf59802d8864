/*
 * Draws the screen for BackpackEquipmentMenu. It shows three separate equipment slots in a row
 * with backpack, map and lens captions, then a divider, a 3 by 9 grid and a single row of 9. Only
 * empty slot frames and text are painted here; the items shown in them come from the menu's slots.
 */
package com.welnenor.explorerskit.client.gui;

import com.welnenor.explorerskit.menu.BackpackEquipmentMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class BackpackEquipmentScreen extends AbstractContainerScreen<BackpackEquipmentMenu> {
    public BackpackEquipmentScreen(BackpackEquipmentMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        // Sets a 176 by 136 px panel. The value 43 places the f_169604_ label drawn in m_280003_
        // just above the 3 by 9 grid, which starts at y 53.
        this.f_97726_ = 176;
        this.f_97727_ = 136;
        this.f_97731_ = 43;
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        int x = f_97735_;
        int y = f_97736_;
        ExplorerGuiTheme.panel(graphics, x, y, f_97726_, f_97727_);
        ExplorerGuiTheme.divider(graphics, x + 8, y + 40, f_97726_ - 16);
        // The three single slots are 36 px apart at y 21, above the divider at y 40.
        drawSlot(graphics, x + 43, y + 21);
        drawSlot(graphics, x + 79, y + 21);
        drawSlot(graphics, x + 115, y + 21);
        // The 3 by 9 grid spans y 53 to 107, and the single row at 111 ends at 129, inside the 136
        // px panel.
        drawSlotGrid(graphics, x + 7, y + 53, 3, 9);
        drawSlotGrid(graphics, x + 7, y + 111, 1, 9);
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.m_280614_(this.f_96547_, this.f_96539_, this.f_97728_, this.f_97729_, 0xFFE5E7EB, false);
        // These captions use the same panel-relative numbers as the slot offsets in m_7286_,
        // placed under the three single slots.
        graphics.m_280614_(this.f_96547_, Component.m_237115_("screen.explorerskit.gear.backpack"), 29, 33, 0xFFC8D6E5, false);
        graphics.m_280614_(this.f_96547_, Component.m_237115_("screen.explorerskit.gear.map"), 75, 33, 0xFFC8D6E5, false);
        graphics.m_280614_(this.f_96547_, Component.m_237115_("screen.explorerskit.gear.lens"), 110, 33, 0xFFC8D6E5, false);
        graphics.m_280614_(this.f_96547_, this.f_169604_, this.f_97730_, this.f_97731_, 0xFFC8D6E5, false);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The backgrounds go first and m_280072_ runs last, so its output draws over the panel and
        // the slots.
        this.m_280273_(graphics);
        ExplorerGuiTheme.background(graphics, this.f_96543_, this.f_96544_);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        this.m_280072_(graphics, mouseX, mouseY);
    }

    /**
     * Three nested fills, each inset 1 px: an 18 px dark border, a lighter 16 px ring, then a 14
     * px dark well.
     */
    private static void drawSlot(GuiGraphics graphics, int x, int y) {
        graphics.m_280509_(x, y, x + 18, y + 18, 0xFF0B1020);
        graphics.m_280509_(x + 1, y + 1, x + 17, y + 17, 0xFF2D3748);
        graphics.m_280509_(x + 2, y + 2, x + 16, y + 16, 0xFF111827);
    }

    private static void drawSlotGrid(GuiGraphics graphics, int x, int y, int rows, int columns) {
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < columns; col++) {
                drawSlot(graphics, x + col * 18, y + row * 18);
            }
        }
    }
}
