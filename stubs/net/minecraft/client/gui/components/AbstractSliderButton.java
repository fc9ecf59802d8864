// Stand-in for Minecraft 1.20.1's AbstractSliderButton, so that Explorer's Kit runs without the game. A click or
// drag sets the value from the mouse's position along the slider.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public abstract class AbstractSliderButton extends AbstractWidget {
    protected double f_93577_;

    protected AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.f_93577_ = value;
    }

    protected abstract void m_5695_();

    protected abstract void m_5697_();

    @Override
    public void m_5716_(double mouseX, double mouseY) {
        setValueFromMouse(mouseX);
    }

    /**
     * Any mouse button drags here, while the game drags only with the left button.
     */
    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        setValueFromMouse(mouseX);
        return true;
    }

    private void setValueFromMouse(double mouseX) {
        double previous = f_93577_;
        f_93577_ = Math.max(0.0D, Math.min(1.0D, (mouseX - (x + 4)) / (width - 8)));
        if (previous != f_93577_) {
            m_5697_();
        }
        m_5695_();
    }
}
