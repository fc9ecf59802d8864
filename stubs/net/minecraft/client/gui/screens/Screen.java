// Stand-in for Minecraft 1.20.1's Screen: widgets, input and rendering into a GuiGraphics, so that Explorer's
// Kit runs without the game. Initialising a screen posts Forge's ScreenEvent.Init.Post.
package net.minecraft.client.gui.screens;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

import org.jetbrains.annotations.Nullable;

public abstract class Screen {
    protected final Component f_96539_;
    protected Minecraft f_96541_;
    public int f_96543_;
    public int f_96544_;
    protected Font f_96547_;
    private final List<Renderable> renderables = new ArrayList<>();
    @Nullable
    private AbstractWidget focused;

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    public Component m_96636_() {
        return f_96539_;
    }

    // GLFW left and right control, shift and alt
    public static boolean m_96637_() {
        // Only the control keys count here on every system; the game checks the command keys
        // instead on macOS.
        return InputConstants.m_84830_(0L, 341) || InputConstants.m_84830_(0L, 345);
    }

    public static boolean m_96638_() {
        return InputConstants.m_84830_(0L, 340) || InputConstants.m_84830_(0L, 344);
    }

    public static boolean m_96639_() {
        return InputConstants.m_84830_(0L, 342) || InputConstants.m_84830_(0L, 346);
    }

    public final void m_6575_(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        m_169413_();
        m_7856_();
        // Only Init.Post is posted here; with Forge the game also posts Init.Pre before the setup.
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Post(this));
    }

    protected void m_7856_() {
    }

    public <T extends Renderable> T m_142416_(T widget) {
        renderables.add(widget);
        return widget;
    }

    public List<Renderable> renderables() {
        return renderables;
    }

    protected void m_169413_() {
        renderables.clear();
        focused = null;
    }

    protected void m_264313_(AbstractWidget widget) {
        focused = widget;
    }

    @Nullable
    public AbstractWidget m_7222_() {
        return focused;
    }

    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (Renderable renderable : List.copyOf(renderables)) {
            renderable.m_88315_(graphics, mouseX, mouseY, partialTick);
        }
    }

    public void m_280273_(GuiGraphics graphics) {
    }

    public void m_7379_() {
        f_96541_.m_91152_(null);
    }

    public void m_7861_() {
    }

    public boolean m_7043_() {
        return true;
    }

    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // 256 is escape
        if (keyCode == 256) {
            // Escape closes every screen here, without asking whether the screen allows it as the
            // game does.
            m_7379_();
            return true;
        }
        return focused != null && focused.m_7933_(keyCode, scanCode, modifiers);
    }

    public boolean m_5534_(char character, int modifiers) {
        return focused != null && focused.m_5534_(character, modifiers);
    }

    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Only AbstractWidget renderables are offered the click, in list order; no dragging state
        // is set, unlike the game.
        for (Renderable renderable : List.copyOf(renderables)) {
            if (renderable instanceof AbstractWidget widget && widget.m_6375_(mouseX, mouseY, button)) {
                focused = widget;
                return true;
            }
        }
        return false;
    }

    public boolean m_6348_(double mouseX, double mouseY, int button) {
        return false;
    }

    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        return focused != null && focused.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        return false;
    }
}
