/*
 * Lets the player drag preview boxes for three HUD elements (minimap, mob health, adventure HUD)
 * and writes each new position straight into ClientConfig as a fraction of the screen size. Every
 * frame, boxes() rebuilds all boxes from the current config values, so the config is the only
 * lasting state. The drag fields only record which element is held and where inside it the mouse
 * grabbed. A press picks the topmost box under the cursor, each drag event passes through
 * moveElement, and a release ends the drag. The elements anchor differently: the minimap by its
 * centre, mob health by its top centre, and the adventure HUD by its top-left corner.
 */
package com.welnenor.explorerskit.client.gui;

import com.welnenor.explorerskit.config.ClientConfig;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class HudLayoutEditorScreen extends Screen {
    /**
     * Multipliers applied to each configured HUD scale before sizing a preview box, so at a
     * configured scale of 1.0 the minimap box uses 0.75 of its raw size.
     */
    private static final double MINIMAP_SCALE_NORMALIZER = 0.75D;
    private static final double MOB_HEALTH_SCALE_NORMALIZER = 0.75D;
    private static final double ADVENTURE_HUD_SCALE_NORMALIZER = 0.85D;

    private final Screen parent;
    /**
     * Null when nothing is held. The offsets keep the cursor's position inside the box at press
     * time, so the box does not jump to put its corner under the cursor.
     */
    private HudElement dragging;
    private int dragOffsetX;
    private int dragOffsetY;

    public HudLayoutEditorScreen(Screen parent) {
        super(Component.m_237115_("screen.explorerskit.hud_layout_editor"));
        this.parent = parent;
    }

    @Override
    protected void m_7856_() {
        // Three 100-wide buttons sit 28 px above the bottom edge, spanning centre-156..-56,
        // -50..50 and 56..156, which leaves 6 px gaps between them.
        int buttonY = this.f_96544_ - 28;
        this.m_142416_(Button.m_253074_(Component.m_237115_("button.explorerskit.hud_layout.reset"), button -> resetLayout())
                .m_252987_(this.f_96543_ / 2 - 156, buttonY, 100, 20)
                .m_253136_());
        this.m_142416_(Button.m_253074_(Component.m_237115_("button.explorerskit.hud_layout.center"), button -> centerLayout())
                .m_252987_(this.f_96543_ / 2 - 50, buttonY, 100, 20)
                .m_253136_());
        // Positions are already saved in the config while dragging, so closing keeps them; there
        // is no separate save or undo step.
        this.m_142416_(Button.m_253074_(Component.m_237115_("gui.explorerskit.close"), button -> this.f_96541_.m_91152_(parent))
                .m_252987_(this.f_96543_ / 2 + 56, buttonY, 100, 20)
                .m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        ExplorerGuiTheme.background(graphics, this.f_96543_, this.f_96544_);
        ExplorerGuiTheme.title(graphics, this.f_96547_, this.f_96539_, this.f_96543_ / 2, 12);
        graphics.m_280653_(this.f_96547_, Component.m_237115_("screen.explorerskit.hud_layout_editor.hint"), this.f_96543_ / 2, 30,
                0xFFC8D6E5);
        // Guides are drawn before the boxes so the boxes cover them. The super call comes last so
        // the buttons draw on top of everything.
        drawSafeGuides(graphics);

        for (HudBox box : boxes()) {
            // The held box is drawn with the white border and blue fill.
            boolean active = dragging == box.element();
            drawBox(graphics, box, active);
        }

        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (button == 0) {
            List<HudBox> currentBoxes = boxes();
            // Topmost box (drawn last) wins the click
            for (int index = currentBoxes.size() - 1; index >= 0; index--) {
                HudBox box = currentBoxes.get(index);
                if (box.contains(mouseX, mouseY)) {
                    dragging = box.element();
                    // Example: a box at x=100 pressed at mouse x 130.4 gives an offset of 30. A
                    // later drag to x 200 then requests left 170.
                    dragOffsetX = (int) Math.round(mouseX - box.x());
                    dragOffsetY = (int) Math.round(mouseY - box.y());
                    return true;
                }
            }
        }

        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (button == 0 && dragging != null) {
            // The raw drag deltas are ignored; the new top-left comes from the absolute mouse
            // position minus the grab offset.
            moveElement(dragging, mouseX - dragOffsetX, mouseY - dragOffsetY);
            return true;
        }

        return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        if (button == 0 && dragging != null) {
            dragging = null;
            return true;
        }

        return super.m_6348_(mouseX, mouseY, button);
    }

    /**
     * Clamps the requested top-left corner so the box stays within the screen width and above the
     * bottom 36 px button strip. It then converts that corner into the anchor fraction that the
     * matching box builder reads back, so each case must mirror minimapBox, mobHealthBox or
     * adventureHudBox, or the box would shift after release. Math.max(0, ...) keeps the range
     * valid when a box is larger than the screen, which pins it at 0.
     */
    private void moveElement(HudElement element, double requestedLeft, double requestedTop) {
        HudBox box = boxFor(element);
        double left = clamp(requestedLeft, 0.0D, Math.max(0.0D, this.f_96543_ - box.width()));
        double top = clamp(requestedTop, 0.0D, Math.max(0.0D, this.f_96544_ - 36.0D - box.height()));

        switch (element) {
            case MINIMAP -> {
                // Example: on a 400-wide screen, a 120-wide box at left 280 stores centre
                // (280+60)/400 = 0.85.
                ClientConfig.MINIMAP_SCREEN_X.set(clamp((left + box.width() / 2.0D) / this.f_96543_, 0.0D, 1.0D));
                ClientConfig.MINIMAP_SCREEN_Y.set(clamp((top + box.height() / 2.0D) / this.f_96544_, 0.0D, 1.0D));
            }
            case MOB_HEALTH -> {
                ClientConfig.MOB_HEALTH_HUD_SCREEN_X.set(clamp((left + box.width() / 2.0D) / this.f_96543_, 0.0D, 1.0D));
                ClientConfig.MOB_HEALTH_HUD_SCREEN_Y.set(clamp(top / this.f_96544_, 0.0D, 1.0D));
            }
            case ADVENTURE_HUD -> {
                ClientConfig.ADVENTURE_HUD_SCREEN_X.set(clamp(left / this.f_96543_, 0.0D, 1.0D));
                ClientConfig.ADVENTURE_HUD_SCREEN_Y.set(clamp(top / this.f_96544_, 0.0D, 1.0D));
            }
        }
    }

    private void drawSafeGuides(GuiGraphics graphics) {
        // A hotbar placeholder 184 px wide and 24 px tall sits 48 px above the bottom. The guide
        // frame is inset 10 px and ends 36 px above the bottom, the same limit moveElement clamps
        // to.
        int hotbarY = this.f_96544_ - 48;
        graphics.m_280509_(this.f_96543_ / 2 - 92, hotbarY, this.f_96543_ / 2 + 92, hotbarY + 24, 0x33222222);
        graphics.m_280653_(this.f_96547_, Component.m_237115_("screen.explorerskit.hud_layout_editor.hotbar"), this.f_96543_ / 2, hotbarY + 8,
                0xFF9CA3AF);
        graphics.m_280656_(10, this.f_96543_ - 10, 44, 0x448BE9FD);
        graphics.m_280656_(10, this.f_96543_ - 10, this.f_96544_ - 36, 0x448BE9FD);
        graphics.m_280315_(10, 44, this.f_96544_ - 36, 0x448BE9FD);
        graphics.m_280315_(this.f_96543_ - 10, 44, this.f_96544_ - 36, 0x448BE9FD);
    }

    private void drawBox(GuiGraphics graphics, HudBox box, boolean active) {
        int border = active ? 0xFFFFFFFF : box.borderColor();
        int fill = active ? 0xAA1D4ED8 : box.fillColor();
        // Draws a 2 px offset shadow, a dark frame, a fill inset by 1 px, then four 1 px border
        // strips over the frame.
        graphics.m_280509_(box.x() + 2, box.y() + 2, box.x() + box.width() + 2, box.y() + box.height() + 2, 0x55000000);
        graphics.m_280509_(box.x(), box.y(), box.x() + box.width(), box.y() + box.height(), 0xFF080C14);
        graphics.m_280509_(box.x() + 1, box.y() + 1, box.x() + box.width() - 1, box.y() + box.height() - 1, fill);
        graphics.m_280509_(box.x(), box.y(), box.x() + box.width(), box.y() + 1, border);
        graphics.m_280509_(box.x(), box.y() + box.height() - 1, box.x() + box.width(), box.y() + box.height(), border);
        graphics.m_280509_(box.x(), box.y(), box.x() + 1, box.y() + box.height(), border);
        graphics.m_280509_(box.x() + box.width() - 1, box.y(), box.x() + box.width(), box.y() + box.height(), border);
        // The element name is fitted to the box width minus 12, which leaves 6 px of padding on
        // each side.
        graphics.m_280614_(this.f_96547_,
                ExplorerGuiTheme.fit(this.f_96547_, Component.m_237115_(box.element().translationKey()), box.width() - 12),
                box.x() + 6, box.y() + 6, 0xFFFFFFFF, true);
        // Shows the stored config fractions to two decimals, 14 px above the box bottom.
        graphics.m_280614_(this.f_96547_, Component.m_237113_(positionLabel(box.element())), box.x() + 6, box.y() + box.height() - 14, 0xFFE5E7EB, false);
    }

    private String positionLabel(HudElement element) {
        return switch (element) {
            case MINIMAP -> String.format("X %.2f  Y %.2f", ClientConfig.MINIMAP_SCREEN_X.get(), ClientConfig.MINIMAP_SCREEN_Y.get());
            case MOB_HEALTH -> String.format("X %.2f  Y %.2f", ClientConfig.MOB_HEALTH_HUD_SCREEN_X.get(), ClientConfig.MOB_HEALTH_HUD_SCREEN_Y.get());
            case ADVENTURE_HUD -> String.format("X %.2f  Y %.2f", ClientConfig.ADVENTURE_HUD_SCREEN_X.get(), ClientConfig.ADVENTURE_HUD_SCREEN_Y.get());
        };
    }

    /**
     * The order sets both draw stacking and click priority: the adventure HUD is drawn last and
     * wins any overlap.
     */
    private List<HudBox> boxes() {
        List<HudBox> boxes = new ArrayList<>();
        boxes.add(boxFor(HudElement.MINIMAP));
        boxes.add(boxFor(HudElement.MOB_HEALTH));
        boxes.add(boxFor(HudElement.ADVENTURE_HUD));
        return boxes;
    }

    private HudBox boxFor(HudElement element) {
        return switch (element) {
            case MINIMAP -> minimapBox();
            case MOB_HEALTH -> mobHealthBox();
            case ADVENTURE_HUD -> adventureHudBox();
        };
    }

    private HudBox minimapBox() {
        double scale = ClientConfig.MINIMAP_SCALE.get() * MINIMAP_SCALE_NORMALIZER;
        // Example: size 128 at scale 1.0 gives 128*0.75 = 96, so the box is 104 wide and 124 tall
        // including the 28 px label area. Results below 36 are raised to 36.
        int size = Math.max(36, (int) Math.round(ClientConfig.MINIMAP_SIZE.get() * scale));
        int labelHeight = 28;
        int boxWidth = size + 8;
        int boxHeight = size + labelHeight;
        int centerX = (int) Math.round(this.f_96543_ * ClientConfig.MINIMAP_SCREEN_X.get());
        int centerY = (int) Math.round(this.f_96544_ * ClientConfig.MINIMAP_SCREEN_Y.get());
        return new HudBox(HudElement.MINIMAP, centerX - boxWidth / 2, centerY - boxHeight / 2, boxWidth, boxHeight,
                0xAA0B1020, 0xFF8BE9FD);
    }

    private HudBox mobHealthBox() {
        double scale = ClientConfig.MOB_HEALTH_HUD_SCALE.get() * MOB_HEALTH_SCALE_NORMALIZER;
        // Example: at scale 1.0 the factor is 0.75, giving round(133.5) = 134 wide and round(49.5)
        // = 50 tall. Only the horizontal position is centred; top is stored directly.
        int boxWidth = (int) Math.round(178.0D * scale);
        int boxHeight = (int) Math.round(66.0D * scale);
        int centerX = (int) Math.round(this.f_96543_ * ClientConfig.MOB_HEALTH_HUD_SCREEN_X.get());
        int top = (int) Math.round(this.f_96544_ * ClientConfig.MOB_HEALTH_HUD_SCREEN_Y.get());
        return new HudBox(HudElement.MOB_HEALTH, centerX - boxWidth / 2, top, boxWidth, boxHeight,
                0xAA172130, 0xFF22C55E);
    }

    private HudBox adventureHudBox() {
        double scale = ClientConfig.ADVENTURE_HUD_SCALE.get() * ADVENTURE_HUD_SCALE_NORMALIZER;
        int boxWidth = (int) Math.round(160.0D * scale);
        // Compact mode uses a shorter base height. At scale 1.0 (factor 0.85) the box is 136 wide
        // and either 78 or 109 tall.
        int boxHeight = (int) Math.round((ClientConfig.ADVENTURE_HUD_COMPACT_MODE.get() ? 92.0D : 128.0D) * scale);
        int left = (int) Math.round(this.f_96543_ * ClientConfig.ADVENTURE_HUD_SCREEN_X.get());
        int top = (int) Math.round(this.f_96544_ * ClientConfig.ADVENTURE_HUD_SCREEN_Y.get());
        return new HudBox(HudElement.ADVENTURE_HUD, left, top, boxWidth, boxHeight,
                0xAA0B1020, 0xFFFFB86B);
    }

    /**
     * Only writes the config. The next render rebuilds the boxes from these values, so no extra
     * refresh is needed.
     */
    private void resetLayout() {
        ClientConfig.MINIMAP_SCREEN_X.set(0.90D);
        ClientConfig.MINIMAP_SCREEN_Y.set(0.11D);
        ClientConfig.MOB_HEALTH_HUD_SCREEN_X.set(0.50D);
        ClientConfig.MOB_HEALTH_HUD_SCREEN_Y.set(0.12D);
        ClientConfig.ADVENTURE_HUD_SCREEN_X.set(0.02D);
        ClientConfig.ADVENTURE_HUD_SCREEN_Y.set(0.68D);
    }

    private void centerLayout() {
        ClientConfig.MINIMAP_SCREEN_X.set(0.88D);
        ClientConfig.MINIMAP_SCREEN_Y.set(0.16D);
        ClientConfig.MOB_HEALTH_HUD_SCREEN_X.set(0.50D);
        ClientConfig.MOB_HEALTH_HUD_SCREEN_Y.set(0.08D);
        ClientConfig.ADVENTURE_HUD_SCREEN_X.set(0.02D);
        ClientConfig.ADVENTURE_HUD_SCREEN_Y.set(0.58D);
    }

    /**
     * When min exceeds max, the result is min, which is the behaviour moveElement's Math.max guard
     * relies on.
     */
    private static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }

    private enum HudElement {
        MINIMAP("screen.explorerskit.hud_layout_editor.minimap"),
        MOB_HEALTH("screen.explorerskit.hud_layout_editor.mob_health"),
        ADVENTURE_HUD("screen.explorerskit.hud_layout_editor.adventure_hud");

        private final String translationKey;

        HudElement(String translationKey) {
            this.translationKey = translationKey;
        }

        String translationKey() {
            return translationKey;
        }
    }

    private record HudBox(HudElement element, int x, int y, int width, int height, int fillColor, int borderColor) {
        boolean contains(double mouseX, double mouseY) {
            // Both edges are inclusive, so a click exactly at x+width or y+height still counts as
            // a hit.
            return mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + height;
        }
    }
}
