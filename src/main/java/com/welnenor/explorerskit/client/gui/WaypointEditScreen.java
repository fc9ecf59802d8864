/*
 * Edits one existing waypoint and sends the result to the server. The constructor copies the
 * waypoint's color, icon, category and visibility into index and flag fields. m_7856_ builds the
 * text boxes and cycling buttons from those fields. saveAndClose sends the edited values through
 * ExplorerNetwork.sendUpdateWaypoint and switches back to the parent screen. Color has two linked
 * inputs: the cycle button moves colorIndex through WaypointColorOption and overwrites the hex
 * box, while the hex box text is what gets saved and previewed. The passed waypoint is only read,
 * for its id and starting values.
 */
package com.welnenor.explorerskit.client.gui;

import com.welnenor.explorerskit.client.waypoint.WaypointColorOption;
import com.welnenor.explorerskit.network.ExplorerNetwork;
import com.welnenor.explorerskit.waypoint.WaypointCategory;
import com.welnenor.explorerskit.waypoint.WaypointData;
import com.welnenor.explorerskit.waypoint.WaypointIcon;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class WaypointEditScreen extends Screen {
    private final Screen parent;
    private final WaypointData waypoint;
    private EditBox nameBox;
    private EditBox folderBox;
    private EditBox colorBox;
    private int colorIndex;
    private int iconIndex;
    private int categoryIndex;
    private boolean visible;

    public WaypointEditScreen(Screen parent, WaypointData waypoint) {
        super(Component.m_237115_("screen.explorerskit.edit_waypoint"));
        this.parent = parent;
        this.waypoint = waypoint;
        // closestIndex maps an arbitrary stored color to a preset index, so the cycle button
        // starts near it while the hex box still shows the exact color.
        this.colorIndex = WaypointColorOption.closestIndex(waypoint.color());
        // Indexes are enum ordinals so that values()[index] later returns the same constant; this
        // only holds while the enum order matches.
        this.iconIndex = waypoint.icon().ordinal();
        this.categoryIndex = waypoint.category().ordinal();
        this.visible = waypoint.visible();
    }

    @Override
    protected void m_7856_() {
        int centerX = this.f_96543_ / 2;
        // panelTop is shared with m_88315_, so each box's y offset here must stay aligned with its
        // label offset there (label at +30 over box at +42, labels at +64 over boxes at +74).
        int panelTop = panelTop();
        this.nameBox = new EditBox(this.f_96547_, centerX - 112, panelTop + 42, 224, 20, Component.m_237115_("screen.explorerskit.waypoint.name"));
        this.nameBox.m_94199_(32);
        this.nameBox.m_94144_(waypoint.name());
        this.m_142416_(this.nameBox);
        this.folderBox = new EditBox(this.f_96547_, centerX - 112, panelTop + 74, 104, 20, Component.m_237115_("screen.explorerskit.waypoint.folder"));
        this.folderBox.m_94199_(24);
        this.folderBox.m_94144_(waypoint.folder());
        this.m_142416_(this.folderBox);
        this.colorBox = new EditBox(this.f_96547_, centerX + 8, panelTop + 74, 104, 20, Component.m_237115_("screen.explorerskit.waypoint.color_hex"));
        // Seven characters fit a leading '#' plus six hex digits, as in "#3366CC".
        this.colorBox.m_94199_(7);
        // Masking with 0xFFFFFF drops the top byte, so 0xFF3366CC is shown as "#3366CC".
        this.colorBox.m_94144_(String.format("#%06X", waypoint.color() & 0xFFFFFF));
        this.m_142416_(this.colorBox);
        this.m_142416_(Button.m_253074_(colorText(), button -> {
            // The modulo wraps the last option back to index 0, so repeated presses cycle
            // endlessly.
            this.colorIndex = (this.colorIndex + 1) % WaypointColorOption.values().length;
            // Picking a preset replaces whatever hex was typed, and the label is rebuilt only
            // after colorIndex has changed so it names the new preset.
            this.colorBox.m_94144_(String.format("#%06X", WaypointColorOption.values()[this.colorIndex].color()));
            button.m_93666_(colorText());
        }).m_252987_(centerX - 112, panelTop + 104, 224, 20).m_253136_());
        this.m_142416_(Button.m_253074_(iconText(), button -> {
            this.iconIndex = (this.iconIndex + 1) % WaypointIcon.values().length;
            button.m_93666_(iconText());
        }).m_252987_(centerX - 112, panelTop + 130, 224, 20).m_253136_());
        this.m_142416_(Button.m_253074_(categoryText(), button -> {
            this.categoryIndex = (this.categoryIndex + 1) % WaypointCategory.values().length;
            button.m_93666_(categoryText());
        }).m_252987_(centerX - 112, panelTop + 156, 224, 20).m_253136_());
        this.m_142416_(Button.m_253074_(visibleText(), button -> {
            this.visible = !this.visible;
            button.m_93666_(visibleText());
        }).m_252987_(centerX - 112, panelTop + 182, 224, 20).m_253136_());
        this.m_142416_(Button.m_253074_(Component.m_237115_("button.explorerskit.waypoint.save"), button -> saveAndClose()).m_252987_(centerX - 112, panelTop + 220, 106, 20).m_253136_());
        // Cancel switches back to the parent without sending anything, so all edits on this screen
        // are dropped.
        this.m_142416_(Button.m_253074_(Component.m_237115_("button.explorerskit.waypoint.cancel"), button -> this.f_96541_.m_91152_(parent)).m_252987_(centerX + 6, panelTop + 220, 106, 20).m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        ExplorerGuiTheme.background(graphics, this.f_96543_, this.f_96544_);
        int centerX = this.f_96543_ / 2;
        int panelTop = panelTop();
        ExplorerGuiTheme.panel(graphics, centerX - 136, panelTop, 272, 258);
        ExplorerGuiTheme.title(graphics, this.f_96547_, this.f_96539_, centerX, panelTop + 10);
        graphics.m_280614_(this.f_96547_, Component.m_237115_("screen.explorerskit.waypoint.name"), centerX - 112, panelTop + 30, 0xFFC8D6E5, false);
        graphics.m_280614_(this.f_96547_, Component.m_237115_("screen.explorerskit.waypoint.folder"), centerX - 112, panelTop + 64, 0xFFC8D6E5, false);
        graphics.m_280614_(this.f_96547_, Component.m_237115_("screen.explorerskit.waypoint.color_hex"), centerX + 8, panelTop + 64, 0xFFC8D6E5, false);
        // The swatch re-parses the hex box every frame, so it previews typed text live and shows
        // the current preset whenever the text does not parse.
        ExplorerGuiTheme.colorSwatch(graphics, centerX + 98, panelTop + 109, parseColor(colorBox.m_94155_(), WaypointColorOption.values()[colorIndex].color()));
        ExplorerGuiTheme.divider(graphics, centerX - 112, panelTop + 210, 224);
        // The base draw runs last so the widgets appear on top of the panel, labels and swatch.
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    private void saveAndClose() {
        WaypointColorOption color = WaypointColorOption.values()[colorIndex];
        WaypointIcon icon = WaypointIcon.values()[iconIndex];
        WaypointCategory category = WaypointCategory.values()[categoryIndex];
        // The saved color comes from the hex box text, not from colorIndex; the preset is used
        // only when that text fails to parse. Name and folder are sent exactly as typed.
        ExplorerNetwork.sendUpdateWaypoint(waypoint.id(), nameBox.m_94155_(), parseColor(colorBox.m_94155_(), color.color()), icon, category, folderBox.m_94155_(), visible);
        this.f_96541_.m_91152_(parent);
    }

    private Component colorText() {
        return Component.m_237110_("screen.explorerskit.waypoint.color", WaypointColorOption.values()[colorIndex].displayName());
    }

    private Component iconText() {
        return Component.m_237110_("screen.explorerskit.waypoint.icon", Component.m_237115_(WaypointIcon.values()[iconIndex].translationKey()));
    }

    private Component categoryText() {
        return Component.m_237110_("screen.explorerskit.waypoint.category", Component.m_237115_(WaypointCategory.values()[categoryIndex].translationKey()));
    }

    private Component visibleText() {
        return Component.m_237110_("screen.explorerskit.waypoint.visible", Component.m_237115_(visible ? "screen.explorerskit.yes" : "screen.explorerskit.no"));
    }

    private int panelTop() {
        // The panel is 258 pixels tall and is placed 140 above the vertical middle, clamped to 12;
        // for a height of 240, 120 - 140 = -20 becomes 12.
        return Math.max(12, this.f_96544_ / 2 - 140);
    }

    /**
     * Accepts hex with or without '#': "#3366cc" trims to "3366cc" and parses to 0x3366CC. Seven
     * digits such as "1234567" parse to 0x1234567 and are masked to 0x234567. Text with a non-hex
     * character, such as "#GG0000", throws NumberFormatException and yields the masked fallback
     * instead.
     */
    private static int parseColor(String value, int fallback) {
        try {
            return Integer.parseInt(value.trim().replace("#", ""), 16) & 0xFFFFFF;
        } catch (RuntimeException ignored) {
            return fallback & 0xFFFFFF;
        }
    }
}
