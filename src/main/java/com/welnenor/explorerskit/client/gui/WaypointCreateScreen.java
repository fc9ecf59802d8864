/*
 * A form for creating a waypoint, with text fields for name, folder and hex colour, plus buttons
 * that cycle through colour presets, icons and categories. Selections are kept as indexes into
 * each enum's values(). The colour button also rewrites the hex field, and the category button
 * rewrites the folder unless the player has changed it. Create, or Enter, sends one network
 * request and then returns to the parent screen; cancel sends nothing. The typed hex value takes
 * precedence over the preset whenever it parses.
 */
package com.welnenor.explorerskit.client.gui;

import com.welnenor.explorerskit.client.waypoint.WaypointColorOption;
import com.welnenor.explorerskit.network.ExplorerNetwork;
import com.welnenor.explorerskit.waypoint.WaypointCategory;
import com.welnenor.explorerskit.waypoint.WaypointIcon;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;

public class WaypointCreateScreen extends Screen {
    @Nullable
    private final Screen parent;
    private EditBox nameBox;
    private EditBox folderBox;
    private EditBox colorBox;
    /**
     * Indexes into values(); each cycle button advances by one and wraps around with modulo.
     */
    private int colorIndex = WaypointColorOption.GREEN.ordinal();
    private int iconIndex = WaypointIcon.GENERIC.ordinal();
    private int categoryIndex = WaypointCategory.CUSTOM.ordinal();

    public WaypointCreateScreen(@Nullable Screen parent) {
        super(Component.m_237115_("screen.explorerskit.create_waypoint"));
        this.parent = parent;
    }

    @Override
    protected void m_7856_() {
        int centerX = this.f_96543_ / 2;
        // Every widget is placed relative to panelTop, and render recomputes the same value for
        // its labels, so both must stay in step.
        int panelTop = panelTop();
        this.nameBox = new EditBox(this.f_96547_, centerX - 112, panelTop + 42, 224, 20, Component.m_237115_("screen.explorerskit.waypoint.name"));
        // Length limits are 32 for the name, 24 for the folder and 7 for the colour, enough for
        // "#" plus six hex digits.
        this.nameBox.m_94199_(32);
        this.nameBox.m_94144_(Component.m_237115_("waypoint.explorerskit.default_name").getString());
        this.m_142416_(this.nameBox);
        this.m_264313_(this.nameBox);

        this.folderBox = new EditBox(this.f_96547_, centerX - 112, panelTop + 74, 104, 20, Component.m_237115_("screen.explorerskit.waypoint.folder"));
        this.folderBox.m_94199_(24);
        this.folderBox.m_94144_(WaypointCategory.CUSTOM.defaultFolder());
        this.m_142416_(this.folderBox);

        this.colorBox = new EditBox(this.f_96547_, centerX + 8, panelTop + 74, 104, 20, Component.m_237115_("screen.explorerskit.waypoint.color_hex"));
        this.colorBox.m_94199_(7);
        // %06X zero-pads, so a colour 0x00FF00 becomes "#00FF00".
        this.colorBox.m_94144_(String.format("#%06X", WaypointColorOption.values()[colorIndex].color()));
        this.m_142416_(this.colorBox);

        this.m_142416_(Button.m_253074_(colorText(), button -> {
            // Cycling the preset overwrites whatever hex value was typed.
            colorIndex = (colorIndex + 1) % WaypointColorOption.values().length;
            colorBox.m_94144_(String.format("#%06X", WaypointColorOption.values()[colorIndex].color()));
            button.m_93666_(colorText());
        })
                .m_252987_(centerX - 112, panelTop + 104, 224, 20)
                .m_253136_());

        this.m_142416_(Button.m_253074_(iconText(), button -> {
            iconIndex = (iconIndex + 1) % WaypointIcon.values().length;
            button.m_93666_(iconText());
        })
                .m_252987_(centerX - 112, panelTop + 130, 224, 20)
                .m_253136_());

        this.m_142416_(Button.m_253074_(categoryText(), button -> {
            categoryIndex = (categoryIndex + 1) % WaypointCategory.values().length;
            // Only replace the folder if the user hasn't typed a custom one
            if (folderBox.m_94155_().isBlank() || folderBox.m_94155_().equals(WaypointCategory.values()[(categoryIndex + WaypointCategory.values().length - 1) % WaypointCategory.values().length].defaultFolder())) {
                folderBox.m_94144_(WaypointCategory.values()[categoryIndex].defaultFolder());
            }
            button.m_93666_(categoryText());
        })
                .m_252987_(centerX - 112, panelTop + 156, 224, 20)
                .m_253136_());

        this.m_142416_(Button.m_253074_(Component.m_237115_("button.explorerskit.waypoint.create"), button -> createAndClose())
                .m_252987_(centerX - 112, panelTop + 194, 106, 20)
                .m_253136_());
        this.m_142416_(Button.m_253074_(Component.m_237115_("button.explorerskit.waypoint.cancel"), button -> closeToParent())
                .m_252987_(centerX + 6, panelTop + 194, 106, 20)
                .m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        ExplorerGuiTheme.background(graphics, this.f_96543_, this.f_96544_);
        int centerX = this.f_96543_ / 2;
        int panelTop = panelTop();
        ExplorerGuiTheme.panel(graphics, centerX - 136, panelTop, 272, 232);
        ExplorerGuiTheme.title(graphics, this.f_96547_, this.f_96539_, centerX, panelTop + 10);
        graphics.m_280614_(this.f_96547_, Component.m_237115_("screen.explorerskit.waypoint.name"), centerX - 112, panelTop + 30,
                0xFFC8D6E5, false);
        graphics.m_280614_(this.f_96547_, Component.m_237115_("screen.explorerskit.waypoint.folder"), centerX - 112, panelTop + 64,
                0xFFC8D6E5, false);
        graphics.m_280614_(this.f_96547_, Component.m_237115_("screen.explorerskit.waypoint.color_hex"), centerX + 8, panelTop + 64,
                0xFFC8D6E5, false);
        // The swatch previews the exact colour that create would send: the parsed hex, or the
        // preset if parsing fails.
        ExplorerGuiTheme.colorSwatch(graphics, centerX + 98, panelTop + 109,
                parseColor(this.colorBox.m_94155_(), WaypointColorOption.values()[colorIndex].color()));
        ExplorerGuiTheme.divider(graphics, centerX - 112, panelTop + 184, 224);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Enter or keypad Enter confirms
        if (keyCode == 257 || keyCode == 335) {
            createAndClose();
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    private void createAndClose() {
        // A blank name falls back to the translated default. The folder text is sent untrimmed and
        // may be empty.
        String name = this.nameBox.m_94155_().trim();
        if (name.isEmpty()) {
            name = Component.m_237115_("waypoint.explorerskit.default_name").getString();
        }

        ExplorerNetwork.sendCreateWaypoint(
                name,
                parseColor(this.colorBox.m_94155_(), WaypointColorOption.values()[colorIndex].color()),
                WaypointIcon.values()[iconIndex],
                WaypointCategory.values()[categoryIndex],
                this.folderBox.m_94155_()
        );
        // Runs after the request is sent, so Enter and the create button behave the same way.
        closeToParent();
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

    private void closeToParent() {
        if (this.f_96541_ != null) {
            this.f_96541_.m_91152_(this.parent);
        }
    }

    private int panelTop() {
        // Centres the 232 px panel around height/2 - 124 but never above 20 px; for example, a
        // 240-tall screen gives -4, which is raised to 20.
        return Math.max(20, this.f_96544_ / 2 - 124);
    }

    /**
     * Strips every "#", parses the rest as hex and keeps the low 24 bits. Empty or non-hex text
     * throws NumberFormatException and falls back to the preset. A leading minus parses as
     * negative, so "-1" masks to 0xFFFFFF.
     */
    private static int parseColor(String value, int fallback) {
        try {
            return Integer.parseInt(value.trim().replace("#", ""), 16) & 0xFFFFFF;
        } catch (RuntimeException ignored) {
            return fallback & 0xFFFFFF;
        }
    }
}
