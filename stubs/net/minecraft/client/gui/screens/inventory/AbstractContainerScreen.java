// Stand-in for Minecraft 1.20.1's AbstractContainerScreen, so that Explorer's Kit runs without the game. Slot
// clicks go through the client's game mode, which runs them on the client's and the server's menu.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen implements MenuScreens.MenuAccess<T> {
    protected int f_97726_ = 176;
    protected int f_97727_ = 166;
    protected int f_97728_ = 8;
    protected int f_97729_ = 6;
    protected int f_97730_ = 8;
    protected int f_97731_;
    protected final T f_97732_;
    protected final Component f_169604_;
    protected int f_97735_;
    protected int f_97736_;

    protected AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        super(title);
        this.f_97732_ = menu;
        this.f_169604_ = inventory.f_35978_.m_5446_();
        this.f_97731_ = f_97727_ - 94;
    }

    @Override
    public T m_6262_() {
        return f_97732_;
    }

    @Override
    protected void m_7856_() {
        f_97735_ = (f_96543_ - f_97726_) / 2;
        f_97736_ = (f_96544_ - f_97727_) / 2;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_7286_(graphics, partialTick, mouseX, mouseY);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        m_280003_(graphics, mouseX, mouseY);
    }

    protected abstract void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY);

    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        // Labels are drawn at their coordinates as given, not shifted by the left and top offsets
        // as in the game, so they sit relative to the screen's corner.
        graphics.m_280614_(f_96547_, f_96539_, f_97728_, f_97729_, 0x404040, false);
        graphics.m_280614_(f_96547_, f_169604_, f_97730_, f_97731_, 0x404040, false);
    }

    /**
     * No tooltip is drawn here; the game shows the hovered slot's item tooltip.
     */
    protected void m_280072_(GuiGraphics graphics, int mouseX, int mouseY) {
    }

    public int getGuiLeft() {
        return f_97735_;
    }

    public int getGuiTop() {
        return f_97736_;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (super.m_6375_(mouseX, mouseY, button)) {
            return true;
        }
        for (Slot slot : f_97732_.f_38839_) {
            double x = mouseX - f_97735_ - slot.f_40220_;
            double y = mouseY - f_97736_ - slot.f_40221_;
            if (x >= -1 && x < 17 && y >= -1 && y < 17) {
                // Only pickup and shift quick-move reach slots here; a click outside the panel
                // does not throw the carried stack as in the game.
                m_6597_(slot, slot.f_40219_, button, m_96638_() ? ClickType.QUICK_MOVE : ClickType.PICKUP);
                return true;
            }
        }
        return false;
    }

    protected void m_6597_(Slot slot, int slotId, int button, ClickType clickType) {
        f_96541_.f_91072_.m_171799_(f_97732_.f_38840_, slotId, button, clickType, f_96541_.f_91074_);
    }

    @Override
    public void m_7861_() {
        // Closing the screen closes the menu; switching to another screen keeps it open on both sides, as in the game
        if (f_96541_.f_91074_ != null && f_96541_.f_91080_ == null) {
            f_96541_.f_91072_.closeContainer(f_96541_.f_91074_);
        }
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
