package com.welnenor.explorerskit.client.gui;

import com.welnenor.explorerskit.menu.BackpackMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class BackpackScreen extends AbstractContainerScreen<BackpackMenu> {
    public BackpackScreen(BackpackMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.f_97726_ = 176;
        this.f_97727_ = 114 + menu.getBackpackRows() * 18;
        this.f_97731_ = this.f_97727_ - 94;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        this.m_142416_(Button.m_253074_(Component.m_237115_("screen.explorerskit.backpack_upgrade"), button -> this.f_96541_.m_91152_(new BackpackUpgradeScreen(this)))
                .m_252987_(this.f_97735_ + this.f_97726_ + 4, this.f_97736_, 100, 20).m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        ExplorerGuiTheme.background(graphics, this.f_96543_, this.f_96544_);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        this.m_280072_(graphics, mouseX, mouseY);
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        int x = this.f_97735_;
        int y = this.f_97736_;
        ExplorerGuiTheme.panel(graphics, x, y, this.f_97726_, this.f_97727_);
        ExplorerGuiTheme.divider(graphics, x + 8, y + 14, this.f_97726_ - 16);
        ExplorerGuiTheme.divider(graphics, x + 8, y + 27 + this.f_97732_.getBackpackRows() * 18, this.f_97726_ - 16);
        drawSlotGrid(graphics, x + 7, y + 17, this.f_97732_.getBackpackRows(), 9);
        drawSlotGrid(graphics, x + 7, y + 31 + this.f_97732_.getBackpackRows() * 18, 3, 9);
        drawSlotGrid(graphics, x + 7, y + 89 + this.f_97732_.getBackpackRows() * 18, 1, 9);
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.m_280614_(this.f_96547_, ExplorerGuiTheme.fit(this.f_96547_, this.f_96539_, this.f_97726_ - 16), this.f_97728_, this.f_97729_, 0xFFE5E7EB, false);
        graphics.m_280614_(this.f_96547_, this.f_169604_, this.f_97730_, this.f_97731_, 0xFFC8D6E5, false);
    }

    private static void drawSlotGrid(GuiGraphics graphics, int x, int y, int rows, int columns) {
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < columns; col++) {
                int slotX = x + col * 18;
                int slotY = y + row * 18;
                graphics.m_280509_(slotX, slotY, slotX + 18, slotY + 18, 0xFF0B1020);
                graphics.m_280509_(slotX + 1, slotY + 1, slotX + 17, slotY + 17, 0xFF2D3748);
                graphics.m_280509_(slotX + 2, slotY + 2, slotX + 16, slotY + 16, 0xFF111827);
            }
        }
    }
}
