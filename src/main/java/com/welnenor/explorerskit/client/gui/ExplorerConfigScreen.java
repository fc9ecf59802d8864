/*
 * Builds a sectioned settings screen that reads and edits ForgeConfigSpec values from CommonConfig
 * and ClientConfig, listing one section's entries at a time beside a sidebar of section buttons.
 * rebuildConfigWidgets is the hub: it recreates every button, asks entriesFor for the current
 * section's ConfigEntry list, clamps scrollOffset and lays out only the visible slice, recording
 * each row in renderedEntries for the render method to paint. Every edit runs through a
 * ConfigEntry callback and then rebuilds, because each entry's value text is captured when the
 * entry is created. The current section, the chosen preset and the scroll position are the mutable
 * state shared by the click handlers, rendering and scrolling.
 */
package com.welnenor.explorerskit.client.gui;

import com.welnenor.explorerskit.client.hud.AdventureHudState;
import com.welnenor.explorerskit.client.hud.AdventureHudStyle;
import com.welnenor.explorerskit.client.minimap.MinimapState;
import com.welnenor.explorerskit.client.mobhealth.MobHealthHudState;
import com.welnenor.explorerskit.config.ClientConfig;
import com.welnenor.explorerskit.config.CommonConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.DoubleConsumer;
import java.util.function.DoubleSupplier;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Layout comes from the constants below plus f_96543_ and f_96544_, so positions shift with those
 * two values; the sidebar, highlight and row arithmetic all assume the constants agree with each
 * other.
 */
public class ExplorerConfigScreen extends Screen {
    /**
     * Width of each sidebar section button; contentLeft adds it to the 12-pixel sidebar margin and
     * a 22-pixel gap, so the content column starts at x = 162.
     */
    private static final int SIDEBAR_WIDTH = 128;
    /**
     * Vertical pitch of one entry row. Sidebar buttons step by ROW_HEIGHT - 3 = 23 instead, and
     * the render method uses that same 23 to place the active-section highlight.
     */
    private static final int ROW_HEIGHT = 26;
    /**
     * Top y of both the sidebar and the entry list; panels are drawn 8 pixels above it and the
     * section heading 12 pixels above it.
     */
    private static final int CONTENT_TOP = 42;
    /**
     * Space kept below the content panel for the footer; contentBottom subtracts it plus 12 more
     * from f_96544_.
     */
    private static final int FOOTER_HEIGHT = 34;

    /**
     * Screen that the close button returns to.
     */
    private final Screen parent;
    /**
     * Entries laid out by the last rebuild with their row y, read by the render method. It is
     * cleared on each rebuild, or rows from an earlier scroll position or section would be painted
     * again.
     */
    private final List<RenderedEntry> renderedEntries = new ArrayList<>();

    /**
     * Section whose entries are listed; only the sidebar buttons change it, and they also reset
     * scrollOffset.
     */
    private ConfigSection section = ConfigSection.GENERAL;
    /**
     * Preset that the apply button runs. Rows in the PRESETS section only change this field, so
     * choosing one applies nothing until the apply button is pressed.
     */
    private ExplorerConfigPreset preset = ExplorerConfigPreset.BALANCED;
    /**
     * Index of the first visible entry in the current section's list, clamped to 0..maxScroll on
     * every rebuild and wheel step.
     */
    private int scrollOffset;

    public ExplorerConfigScreen(Screen parent) {
        super(Component.m_237115_("screen.explorerskit.config"));
        this.parent = parent;
    }

    /**
     * Calls the superclass version first, then builds all config widgets from the current f_96543_
     * and f_96544_.
     */
    @Override
    protected void m_7856_() {
        super.m_7856_();
        rebuildConfigWidgets();
    }

    /**
     * Recreates the whole widget set from scratch: sidebar buttons, the four footer buttons, then
     * one control per visible entry. Each handler that changes state calls this again, because
     * entry labels and values are captured as Components when entriesFor builds them and would
     * otherwise keep showing old text.
     */
    private void rebuildConfigWidgets() {
        m_169413_();
        // Emptied next to the m_169413_ call so the painted rows and the entry controls built
        // below stay in step.
        renderedEntries.clear();

        int sidebarX = 12;
        int y = CONTENT_TOP;
        // One button per ConfigSection in declaration order; the i-th sits at y = 42 + 23 × i,
        // e.g. MINIMAP (ordinal 5) at 157, which is the position the highlight in the render
        // method assumes.
        for (ConfigSection configSection : ConfigSection.values()) {
            // configSection is the loop variable, so each lambda captures its own section;
            // clicking switches to it, returns to the top of the list and rebuilds.
            m_142416_(Button.m_253074_(Component.m_237115_(configSection.translationKey()), button -> {
                        section = configSection;
                        scrollOffset = 0;
                        rebuildConfigWidgets();
                    })
                    .m_252987_(sidebarX, y, SIDEBAR_WIDTH, 20)
                    .m_253136_());
            // Buttons are 20 high and spaced 23 apart, leaving a 3-pixel gap.
            y += ROW_HEIGHT - 3;
        }

        // Computed once here and shared by the footer buttons and the entry controls.
        int contentLeft = contentLeft();
        int contentRight = contentRight();
        // Footer buttons sit 28 pixels above the bottom edge given by f_96544_, inside the band
        // that contentBottom leaves free below the list.
        int buttonY = this.f_96544_ - 28;
        // Resets only the section currently shown, to the values written in resetSection, then
        // rebuilds so the rows show the new values.
        m_142416_(Button.m_253074_(Component.m_237115_("button.explorerskit.config.reset_section"), button -> {
                    resetSection(section);
                    rebuildConfigWidgets();
                })
                .m_252987_(contentLeft, buttonY, 92, 20)
                .m_253136_());
        // Runs whichever preset was last picked in the PRESETS section (BALANCED until then) and
        // rebuilds; the message is only sent when f_96541_ and its f_91074_ are both non-null.
        m_142416_(Button.m_253074_(Component.m_237115_("button.explorerskit.config.apply_preset"), button -> {
                    preset.apply();
                    rebuildConfigWidgets();
                    if (this.f_96541_ != null && this.f_96541_.f_91074_ != null) {
                        this.f_96541_.f_91074_.m_5661_(Component.m_237115_("message.explorerskit.preset_applied"), true);
                    }
                })
                .m_252987_(contentLeft + 98, buttonY, 98, 20)
                .m_253136_());
        // Opens HudLayoutEditorScreen with this screen passed as its argument, the same as the
        // action row at the top of the VISUALS section.
        m_142416_(Button.m_253074_(Component.m_237115_("button.explorerskit.config.preview"), button -> this.f_96541_.m_91152_(new HudLayoutEditorScreen(this)))
                .m_252987_(contentLeft + 202, buttonY, 86, 20)
                .m_253136_());
        // Hands control back to the parent screen. No extra step runs here, because every change
        // was already written through the config values' set calls when it was made.
        m_142416_(Button.m_253074_(Component.m_237115_("gui.explorerskit.close"), button -> this.f_96541_.m_91152_(parent))
                .m_252987_(contentRight - 100, buttonY, 100, 20)
                .m_253136_());

        // The list is rebuilt on every call, so the values shown always come from the config at
        // this moment.
        List<ConfigEntry> entries = entriesFor(section);
        int visibleRows = visibleRows();
        int maxScroll = maxScroll(entries);
        // Clamps a stale offset, e.g. after the section changed or the window shrank: with 12
        // entries and 5 visible rows maxScroll is 7, so an offset of 9 becomes 7.
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxScroll));
        // start is also capped at the list size, so an empty list yields no rows rather than an
        // out-of-range index.
        int start = Math.min(scrollOffset, entries.size());
        // Example: offset 7, 5 visible rows and 12 entries lay out indices 7 to 11.
        int end = Math.min(entries.size(), start + visibleRows);
        // First row starts 2 pixels below CONTENT_TOP; each following row is ROW_HEIGHT lower.
        int rowY = CONTENT_TOP + 2;
        for (int index = start; index < end; index++) {
            ConfigEntry entry = entries.get(index);
            // Recorded alongside the controls so the render method paints exactly the rows that
            // received controls.
            renderedEntries.add(new RenderedEntry(entry, rowY));
            addEntryButtons(entry, rowY, contentRight);
            rowY += ROW_HEIGHT;
        }
    }

    /**
     * Picks the control from the entry kind. The x offsets here match the label width the render
     * method reserves (130 for buttons, 168 for sliders), so changing one side means changing the
     * other.
     */
    private void addEntryButtons(ConfigEntry entry, int rowY, int contentRight) {
        // TOGGLE and ACTION entries keep their single callback in the decrease slot, and increase
        // is null for them, so the button must run decrease.
        if (entry.kind() == EntryKind.ACTION || entry.kind() == EntryKind.TOGGLE) {
            // The button label is the value Component captured at build time, which is why the
            // click handler rebuilds to refresh it.
            m_142416_(Button.m_253074_(entry.value(), button -> {
                        entry.decrease().run();
                        rebuildConfigWidgets();
                    })
                    .m_252987_(contentRight - 112, rowY + 2, 98, 18)
                    .m_253136_());
        } else if (entry.kind() == EntryKind.READ_ONLY) {
            // Read-only rows get no control; the render method draws their value text instead.
            return;
        } else if (entry.kind() == EntryKind.NUMBER) {
            // NUMBER entries use a ConfigSlider, which writes through setFromSlider and relabels
            // itself, so it does not need a rebuild.
            m_142416_(new ConfigSlider(contentRight - 150, rowY + 3, 136, 18, entry));
        } else if (entry.kind() == EntryKind.CHOICE) {
            // CHOICE steps forward through increase, wrapping from the last option back to the
            // first.
            m_142416_(Button.m_253074_(entry.value(), button -> {
                        entry.increase().run();
                        rebuildConfigWidgets();
                    })
                    .m_252987_(contentRight - 112, rowY + 2, 98, 18)
                    .m_253136_());
        }
    }

    /**
     * Paints in layers: background, title, sidebar and content panels, the active-section
     * highlight, each laid-out row, the scrollbar and a footer note, and only then the superclass
     * call, so buttons and sliders are drawn on top.
     */
    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        ExplorerGuiTheme.background(graphics, this.f_96543_, this.f_96544_);

        int contentLeft = contentLeft();
        int contentRight = contentRight();
        int contentBottom = contentBottom();
        ExplorerGuiTheme.title(graphics, this.f_96547_, this.f_96539_, this.f_96543_ / 2, 12);
        // Sidebar panel at x = 8 and 136 wide, which frames the 128-pixel buttons at x = 12 with 4
        // pixels on each side.
        ExplorerGuiTheme.panel(graphics, 8, CONTENT_TOP - 8, 136, contentBottom - CONTENT_TOP + 8);
        // Content panel extends 8 pixels past contentLeft and contentRight, leaving room for the
        // scrollbar drawn from contentRight + 1 to + 5.
        ExplorerGuiTheme.panel(graphics, contentLeft - 8, CONTENT_TOP - 8, contentRight - contentLeft + 16, contentBottom - CONTENT_TOP + 8);
        graphics.m_280614_(this.f_96547_, Component.m_237115_(section.translationKey()), contentLeft, CONTENT_TOP - 12, 0xFFA7F3D0, false);

        // Same y formula as the sidebar buttons in rebuildConfigWidgets; for GAMEPLAY (ordinal 2)
        // it gives 42 + 46 = 88.
        int activeY = CONTENT_TOP + section.ordinal() * (ROW_HEIGHT - 3);
        // Starts 1 pixel left of and above the button and is 2 pixels larger, so it frames the
        // active button.
        ExplorerGuiTheme.flatPanel(graphics, 11, activeY - 1, SIDEBAR_WIDTH + 2, 22, true);

        // Only rows laid out by the last rebuild are painted, so labels always line up with their
        // controls.
        for (RenderedEntry renderedEntry : renderedEntries) {
            ConfigEntry entry = renderedEntry.entry();
            int y = renderedEntry.y();
            boolean readOnly = entry.kind() == EntryKind.READ_ONLY;
            // Read-only rows use a fainter fill (alpha 0x33 against 0x44) and a grey label.
            int rowColor = readOnly ? 0x33111827 : 0x44111827;
            graphics.m_280509_(contentLeft - 2, y, contentRight - 14, y + ROW_HEIGHT - 5, rowColor);
            // A 1-pixel dark line on the last line of the fill acts as a separator; the fill ends
            // at ROW_HEIGHT - 5, leaving a 5-pixel gap before the next row.
            graphics.m_280509_(contentLeft - 2, y + ROW_HEIGHT - 6, contentRight - 14, y + ROW_HEIGHT - 5, 0x22000000);
            // Width kept free on the right for the control: 168 for sliders placed at contentRight
            // - 150 and 130 for buttons placed at contentRight - 112.
            int reserved = entry.kind() == EntryKind.NUMBER ? 168 : 130;
            // ExplorerGuiTheme.fit shortens the label to the remaining width, but never below 80
            // pixels; with f_96543_ = 320, contentRight is 296 and a slider row leaves 296 - 162 -
            // 168 = -34, so 80 is used.
            graphics.m_280614_(this.f_96547_, ExplorerGuiTheme.fit(this.f_96547_, entry.label(), Math.max(80, contentRight - contentLeft - reserved)), contentLeft + 6, y + 7, readOnly ? 0xFF9CA3AF : 0xFFE5E7EB, false);
            if (entry.kind() == EntryKind.READ_ONLY) {
                // Read-only values are drawn at contentRight - 63, over the space a button takes
                // on other rows.
                graphics.m_280653_(this.f_96547_, entry.value(), contentRight - 63, y + 7, readOnly ? 0xFFFDE68A : 0xFFC8D6E5);
            }
        }

        // The list is recomputed here only to size the scrollbar, which is hidden when every entry
        // fits.
        List<ConfigEntry> entries = entriesFor(section);
        int maxScroll = maxScroll(entries);
        if (maxScroll > 0) {
            int trackTop = CONTENT_TOP + 2;
            int trackBottom = contentBottom - 6;
            // Thumb height is the track scaled by the visible fraction, at least 18 pixels: with
            // f_96544_ = 240 the track runs from 44 to 188, and 5 visible rows of 12 entries give
            // 144 × 5 / 12 = 60. entries.size() cannot be zero here, since maxScroll > 0 needs
            // more entries than visible rows.
            int thumbHeight = Math.max(18, (trackBottom - trackTop) * visibleRows() / entries.size());
            // The thumb travels the track length minus its own height in proportion to
            // scrollOffset / maxScroll; continuing the example, offset 7 of 7 gives 44 + 84 = 128,
            // so the thumb ends at 188. Multiplying before dividing keeps small offsets from
            // truncating to zero.
            int thumbY = trackTop + (trackBottom - trackTop - thumbHeight) * scrollOffset / maxScroll;
            graphics.m_280509_(contentRight + 1, trackTop, contentRight + 5, trackBottom, 0x55263043);
            graphics.m_280509_(contentRight + 1, thumbY, contentRight + 5, thumbY + thumbHeight, 0xFF8BE9FD);
        }

        // The PRESETS section names the preset the apply button would run; other sections show a
        // scroll hint in the same spot.
        if (section == ConfigSection.PRESETS) {
            graphics.m_280614_(this.f_96547_,
                    Component.m_237110_("screen.explorerskit.config.presets_note", Component.m_237115_(preset.translationKey())),
                    contentLeft + 6, this.f_96544_ - 43, 0xFFC8D6E5, false);
        } else {
            graphics.m_280614_(this.f_96547_, Component.m_237115_("screen.explorerskit.config.scroll_hint"), contentLeft + 6, this.f_96544_ - 43, 0xFF9CA3AF, false);
        }

        // Called last so the widgets overlay the panels and rows.
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    /**
     * Scrolls one row per wheel event whatever the size of delta, and defers to the superclass
     * when the section fits on screen.
     */
    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        List<ConfigEntry> entries = entriesFor(section);
        int maxScroll = maxScroll(entries);
        if (maxScroll <= 0) {
            return super.m_6050_(mouseX, mouseY, delta);
        }
        // signum turns a positive delta into one row toward the top and a negative one into one
        // row down, then clamps; e.g. offset 0 with delta 1.0 stays 0.
        scrollOffset = Math.max(0, Math.min(maxScroll, scrollOffset - (int) Math.signum(delta)));
        // A rebuild is needed because rows and controls are only laid out there.
        rebuildConfigWidgets();
        return true;
    }

    /**
     * Builds new ConfigEntry objects for a section on every call, so each value text reflects the
     * config at that moment. Some settings appear in more than one section, for instance the
     * module switches in GENERAL and GAMEPLAY; those rows wrap the same config value, so a change
     * made in one section shows in the other.
     */
    private List<ConfigEntry> entriesFor(ConfigSection currentSection) {
        List<ConfigEntry> entries = new ArrayList<>();
        switch (currentSection) {
            case GENERAL -> {
                entries.add(toggle("config.explorerskit.enable_backpacks", CommonConfig.ENABLE_BACKPACKS));
                entries.add(toggle("config.explorerskit.enable_mob_health", CommonConfig.ENABLE_MOB_HEALTH_HUD));
                entries.add(toggle("config.explorerskit.enable_minimap", CommonConfig.ENABLE_MINIMAP));
                entries.add(toggle("config.explorerskit.enable_waypoints", CommonConfig.ENABLE_WAYPOINTS));
                entries.add(toggle("config.explorerskit.enable_adventure_hud", CommonConfig.ENABLE_ADVENTURE_HUD));
                // Bounds and step here only drive the cycle and the slider; with min 20 and step
                // 20 the slider snaps to multiples of 20 from 20 to 1000.
                entries.add(cycleDouble("config.explorerskit.mob_classification_boss_threshold", CommonConfig.MOB_CLASSIFICATION_BOSS_HEALTH_THRESHOLD, 20.0, 1000.0, 20.0));
                entries.add(toggle("config.explorerskit.module_unlocks", CommonConfig.MODULE_UNLOCKS_ENABLED));
                entries.add(toggle("config.explorerskit.unlock_minimap_map", CommonConfig.UNLOCK_MINIMAP_REQUIRES_EXPLORER_MAP));
                entries.add(toggle("config.explorerskit.unlock_mob_lens", CommonConfig.UNLOCK_MOB_HEALTH_REQUIRES_ANALYSIS_LENS));
                entries.add(toggle("config.explorerskit.unlock_waypoints_manual", CommonConfig.UNLOCK_WAYPOINTS_REQUIRES_ADVENTURER_MANUAL));
                entries.add(toggle("config.explorerskit.unlock_adventure_core", CommonConfig.UNLOCK_ADVENTURE_HUD_REQUIRES_EXPLORER_CORE));
                entries.add(toggle("config.explorerskit.debug_mode", CommonConfig.DEBUG_MODE));
            }
            case VISUALS -> {
                // The lambda reads f_96541_ of this screen, which is why entriesFor is an instance
                // method and not static.
                entries.add(action("config.explorerskit.preview_layout", () -> this.f_96541_.m_91152_(new HudLayoutEditorScreen(this)), "button.explorerskit.config.preview"));
                entries.add(cycleDouble("config.explorerskit.mob_health_scale", ClientConfig.MOB_HEALTH_HUD_SCALE, 0.5, 2.0, 0.1));
                entries.add(cycleDouble("config.explorerskit.mob_health_x", ClientConfig.MOB_HEALTH_HUD_SCREEN_X, 0.0, 1.0, 0.05));
                entries.add(cycleDouble("config.explorerskit.mob_health_y", ClientConfig.MOB_HEALTH_HUD_SCREEN_Y, 0.0, 1.0, 0.03));
                entries.add(cycleDouble("config.explorerskit.minimap_scale", ClientConfig.MINIMAP_SCALE, 0.5, 2.0, 0.1));
                entries.add(cycleInt("config.explorerskit.minimap_size", ClientConfig.MINIMAP_SIZE, 48, 192, 8));
                entries.add(cycleDouble("config.explorerskit.minimap_x", ClientConfig.MINIMAP_SCREEN_X, 0.0, 1.0, 0.02));
                entries.add(cycleDouble("config.explorerskit.minimap_y", ClientConfig.MINIMAP_SCREEN_Y, 0.0, 1.0, 0.02));
                // These strings must equal the stored MINIMAP_SHAPE values exactly, because
                // nextOption finds the current one with indexOf.
                entries.add(choice("config.explorerskit.minimap_shape", ClientConfig.MINIMAP_SHAPE, List.of("SQUARE", "CIRCLE")));
                entries.add(toggle("config.explorerskit.minimap_coordinates", ClientConfig.MINIMAP_SHOW_COORDINATES));
                entries.add(toggle("config.explorerskit.minimap_dimension", ClientConfig.MINIMAP_SHOW_DIMENSION));
                entries.add(toggle("config.explorerskit.minimap_border", ClientConfig.MINIMAP_DRAW_BORDER));
                entries.add(cycleDouble("config.explorerskit.minimap_opacity", ClientConfig.MINIMAP_BACKGROUND_OPACITY, 0.0, 1.0, 0.05));
                entries.add(cycleDouble("config.explorerskit.adventure_hud_scale", ClientConfig.ADVENTURE_HUD_SCALE, 0.5, 2.0, 0.1));
                entries.add(cycleDouble("config.explorerskit.adventure_hud_x", ClientConfig.ADVENTURE_HUD_SCREEN_X, 0.0, 1.0, 0.02));
                entries.add(cycleDouble("config.explorerskit.adventure_hud_y", ClientConfig.ADVENTURE_HUD_SCREEN_Y, 0.0, 1.0, 0.02));
                entries.add(cycleDouble("config.explorerskit.adventure_hud_opacity", ClientConfig.ADVENTURE_HUD_BACKGROUND_OPACITY, 0.0, 1.0, 0.05));
                // Options are AdventureHudStyle configValue strings in enum order.
                entries.add(choice("config.explorerskit.adventure_hud_style", ClientConfig.ADVENTURE_HUD_STYLE, adventureHudStyleOptions()));
                entries.add(toggle("config.explorerskit.adventure_hud_compact", ClientConfig.ADVENTURE_HUD_COMPACT_MODE));
                entries.add(toggle("config.explorerskit.adventure_hud_shadow", ClientConfig.ADVENTURE_HUD_TEXT_SHADOW));
                entries.add(toggle("config.explorerskit.adventure_hud_hide_debug", ClientConfig.ADVENTURE_HUD_HIDE_WHEN_DEBUG_SCREEN_OPEN));
                entries.add(cycleInt("config.explorerskit.waypoints_client_render_distance", ClientConfig.WAYPOINT_RENDER_DISTANCE, 16, 4096, 32));
            }
            case GAMEPLAY -> {
                entries.add(toggle("config.explorerskit.enable_backpacks", CommonConfig.ENABLE_BACKPACKS));
                entries.add(toggle("config.explorerskit.enable_mob_health", CommonConfig.ENABLE_MOB_HEALTH_HUD));
                entries.add(toggle("config.explorerskit.enable_minimap", CommonConfig.ENABLE_MINIMAP));
                entries.add(toggle("config.explorerskit.enable_waypoints", CommonConfig.ENABLE_WAYPOINTS));
                entries.add(toggle("config.explorerskit.enable_adventure_hud", CommonConfig.ENABLE_ADVENTURE_HUD));
                entries.add(toggle("config.explorerskit.module_unlocks", CommonConfig.MODULE_UNLOCKS_ENABLED));
                entries.add(toggle("config.explorerskit.unlock_minimap_map", CommonConfig.UNLOCK_MINIMAP_REQUIRES_EXPLORER_MAP));
                entries.add(toggle("config.explorerskit.unlock_mob_lens", CommonConfig.UNLOCK_MOB_HEALTH_REQUIRES_ANALYSIS_LENS));
                entries.add(toggle("config.explorerskit.unlock_waypoints_manual", CommonConfig.UNLOCK_WAYPOINTS_REQUIRES_ADVENTURER_MANUAL));
                entries.add(toggle("config.explorerskit.unlock_adventure_core", CommonConfig.UNLOCK_ADVENTURE_HUD_REQUIRES_EXPLORER_CORE));
                // GAMEPLAY mixes ClientConfig and CommonConfig values in one list; the rows behave
                // the same whichever class holds the value.
                entries.add(toggle("config.explorerskit.minimap_low_performance", ClientConfig.MINIMAP_LOW_PERFORMANCE_MODE));
                entries.add(cycleInt("config.explorerskit.minimap_range", ClientConfig.MINIMAP_RANGE, 16, 256, 16));
                entries.add(cycleInt("config.explorerskit.minimap_vertical_range", ClientConfig.MINIMAP_ENTITY_VERTICAL_RANGE, 2, 64, 2));
                entries.add(cycleInt("config.explorerskit.minimap_max_entity_markers", ClientConfig.MINIMAP_MAX_ENTITY_MARKERS, 0, 512, 16));
                entries.add(cycleInt("config.explorerskit.minimap_max_entity_scan", ClientConfig.MINIMAP_MAX_ENTITY_SCAN, 16, 2048, 32));
                entries.add(cycleInt("config.explorerskit.minimap_update_ticks", ClientConfig.MINIMAP_UPDATE_INTERVAL_TICKS, 5, 100, 5));
                entries.add(cycleInt("config.explorerskit.minimap_entity_update_ticks", ClientConfig.MINIMAP_ENTITY_UPDATE_INTERVAL_TICKS, 1, 100, 1));
                entries.add(toggle("config.explorerskit.minimap_cave_mode", ClientConfig.MINIMAP_CAVE_MODE_ENABLED));
                entries.add(cycleInt("config.explorerskit.minimap_cave_vertical_range", ClientConfig.MINIMAP_CAVE_VERTICAL_RANGE, 3, 32, 1));
                entries.add(toggle("config.explorerskit.waypoints_enabled", CommonConfig.WAYPOINTS_ENABLED));
                entries.add(cycleInt("config.explorerskit.waypoints_max_per_player", CommonConfig.WAYPOINTS_MAX_PER_PLAYER, 10, 500, 10));
                entries.add(toggle("config.explorerskit.waypoints_death", CommonConfig.WAYPOINTS_ALLOW_DEATH_POINTS));
                entries.add(cycleInt("config.explorerskit.waypoints_max_death", CommonConfig.WAYPOINTS_MAX_DEATH_POINTS, 0, 20, 1));
                entries.add(cycleInt("config.explorerskit.waypoints_render_distance", CommonConfig.WAYPOINTS_RENDER_DISTANCE, 32, 2048, 32));
                entries.add(toggle("config.explorerskit.waypoints_manual", CommonConfig.WAYPOINTS_REQUIRE_ADVENTURER_MANUAL));
                entries.add(toggle("config.explorerskit.waypoints_local_sharing", CommonConfig.WAYPOINTS_ALLOW_LOCAL_SHARING));
                entries.add(cycleInt("config.explorerskit.waypoints_local_share_range", CommonConfig.WAYPOINTS_LOCAL_SHARE_RANGE, 16, 2048, 32));
                entries.add(cycleInt("config.explorerskit.mob_health_range", ClientConfig.MOB_HEALTH_HUD_RANGE, 1, 128, 4));
                entries.add(cycleInt("config.explorerskit.mob_health_max_target_scan", ClientConfig.MOB_HEALTH_HUD_MAX_TARGET_SCAN, 8, 512, 8));
                entries.add(toggle("config.explorerskit.mob_health_lens", ClientConfig.MOB_HEALTH_HUD_REQUIRE_ANALYSIS_LENS));
            }
            case BACKPACKS -> {
                // Each backpack tier cycles through 1 to 6 rows, wrapping from 6 back to 1.
                entries.add(cycleInt("config.explorerskit.basic_backpack_rows", CommonConfig.BASIC_BACKPACK_ROWS, 1, 6, 1));
                entries.add(cycleInt("config.explorerskit.iron_backpack_rows", CommonConfig.IRON_BACKPACK_ROWS, 1, 6, 1));
                entries.add(cycleInt("config.explorerskit.gold_backpack_rows", CommonConfig.GOLD_BACKPACK_ROWS, 1, 6, 1));
                entries.add(cycleInt("config.explorerskit.diamond_backpack_rows", CommonConfig.DIAMOND_BACKPACK_ROWS, 1, 6, 1));
                entries.add(cycleInt("config.explorerskit.netherite_backpack_rows", CommonConfig.NETHERITE_BACKPACK_ROWS, 1, 6, 1));
            }
            case MOB_HEALTH -> {
                entries.add(toggle("config.explorerskit.mob_health_enabled", ClientConfig.MOB_HEALTH_HUD_ENABLED));
                // Uses the two-argument action overload, so the row's value text is the generic
                // action key.
                entries.add(action("config.explorerskit.mob_health_runtime", MobHealthHudState::toggleClientSide));
                entries.add(cycleDouble("config.explorerskit.mob_health_scale", ClientConfig.MOB_HEALTH_HUD_SCALE, 0.5, 2.0, 0.1));
                entries.add(cycleDouble("config.explorerskit.mob_health_x", ClientConfig.MOB_HEALTH_HUD_SCREEN_X, 0.0, 1.0, 0.05));
                entries.add(cycleDouble("config.explorerskit.mob_health_y", ClientConfig.MOB_HEALTH_HUD_SCREEN_Y, 0.0, 1.0, 0.03));
                entries.add(toggle("config.explorerskit.mob_health_lens", ClientConfig.MOB_HEALTH_HUD_REQUIRE_ANALYSIS_LENS));
                entries.add(toggle("config.explorerskit.mob_health_name", ClientConfig.MOB_HEALTH_HUD_SHOW_NAME));
                entries.add(toggle("config.explorerskit.mob_health_numbers", ClientConfig.MOB_HEALTH_HUD_SHOW_HEALTH_NUMBERS));
                entries.add(toggle("config.explorerskit.mob_health_percentage", ClientConfig.MOB_HEALTH_HUD_SHOW_PERCENTAGE));
                entries.add(toggle("config.explorerskit.mob_health_distance", ClientConfig.MOB_HEALTH_HUD_SHOW_DISTANCE));
                entries.add(toggle("config.explorerskit.mob_health_type", ClientConfig.MOB_HEALTH_HUD_SHOW_ENTITY_TYPE));
                entries.add(toggle("config.explorerskit.mob_health_effects", ClientConfig.MOB_HEALTH_HUD_SHOW_EFFECTS));
                entries.add(cycleInt("config.explorerskit.mob_health_range", ClientConfig.MOB_HEALTH_HUD_RANGE, 1, 128, 4));
                entries.add(cycleInt("config.explorerskit.mob_health_max_target_scan", ClientConfig.MOB_HEALTH_HUD_MAX_TARGET_SCAN, 8, 512, 8));
            }
            case MINIMAP -> {
                entries.add(toggle("config.explorerskit.minimap_enabled", ClientConfig.MINIMAP_ENABLED));
                entries.add(toggle("config.explorerskit.minimap_low_performance", ClientConfig.MINIMAP_LOW_PERFORMANCE_MODE));
                entries.add(action("config.explorerskit.minimap_runtime", MinimapState::toggle));
                entries.add(cycleDouble("config.explorerskit.minimap_scale", ClientConfig.MINIMAP_SCALE, 0.5, 2.0, 0.1));
                entries.add(cycleInt("config.explorerskit.minimap_size", ClientConfig.MINIMAP_SIZE, 48, 192, 8));
                entries.add(cycleDouble("config.explorerskit.minimap_x", ClientConfig.MINIMAP_SCREEN_X, 0.0, 1.0, 0.02));
                entries.add(cycleDouble("config.explorerskit.minimap_y", ClientConfig.MINIMAP_SCREEN_Y, 0.0, 1.0, 0.02));
                entries.add(choice("config.explorerskit.minimap_shape", ClientConfig.MINIMAP_SHAPE, List.of("SQUARE", "CIRCLE")));
                // Shows fixed text from the given key; the row reads no config value.
                entries.add(readOnly("config.explorerskit.minimap_require_map", "common.explorerskit.yes"));
                entries.add(toggle("config.explorerskit.minimap_player_arrow", ClientConfig.MINIMAP_SHOW_PLAYER_ARROW));
                entries.add(toggle("config.explorerskit.minimap_mobs", ClientConfig.MINIMAP_SHOW_MOBS));
                entries.add(toggle("config.explorerskit.minimap_passive_mobs", ClientConfig.MINIMAP_SHOW_PASSIVE_MOBS));
                entries.add(toggle("config.explorerskit.minimap_neutral_mobs", ClientConfig.MINIMAP_SHOW_NEUTRAL_MOBS));
                entries.add(toggle("config.explorerskit.minimap_hostile_mobs", ClientConfig.MINIMAP_SHOW_HOSTILE_MOBS));
                entries.add(toggle("config.explorerskit.minimap_unknown_mobs", ClientConfig.MINIMAP_SHOW_UNKNOWN_MOBS));
                entries.add(toggle("config.explorerskit.minimap_players", ClientConfig.MINIMAP_SHOW_PLAYERS));
                entries.add(cycleInt("config.explorerskit.minimap_max_entity_markers", ClientConfig.MINIMAP_MAX_ENTITY_MARKERS, 0, 512, 16));
                entries.add(cycleInt("config.explorerskit.minimap_max_entity_scan", ClientConfig.MINIMAP_MAX_ENTITY_SCAN, 16, 2048, 32));
                entries.add(toggle("config.explorerskit.minimap_waypoints", ClientConfig.MINIMAP_SHOW_WAYPOINTS));
                entries.add(toggle("config.explorerskit.minimap_coordinates", ClientConfig.MINIMAP_SHOW_COORDINATES));
                entries.add(toggle("config.explorerskit.minimap_dimension", ClientConfig.MINIMAP_SHOW_DIMENSION));
                entries.add(toggle("config.explorerskit.minimap_border", ClientConfig.MINIMAP_DRAW_BORDER));
                entries.add(cycleDouble("config.explorerskit.minimap_opacity", ClientConfig.MINIMAP_BACKGROUND_OPACITY, 0.0, 1.0, 0.05));
                entries.add(cycleInt("config.explorerskit.minimap_range", ClientConfig.MINIMAP_RANGE, 16, 256, 16));
                entries.add(cycleInt("config.explorerskit.minimap_vertical_range", ClientConfig.MINIMAP_ENTITY_VERTICAL_RANGE, 2, 64, 2));
                entries.add(cycleInt("config.explorerskit.minimap_update_ticks", ClientConfig.MINIMAP_UPDATE_INTERVAL_TICKS, 5, 100, 5));
                entries.add(cycleInt("config.explorerskit.minimap_entity_update_ticks", ClientConfig.MINIMAP_ENTITY_UPDATE_INTERVAL_TICKS, 1, 100, 1));
                // Steps of 1024 between 1024 and 65536; the slider snaps to the same multiples.
                entries.add(cycleInt("config.explorerskit.minimap_terrain_cache_columns", ClientConfig.MINIMAP_TERRAIN_CACHE_COLUMNS, 1024, 65536, 1024));
                entries.add(toggle("config.explorerskit.minimap_cave_mode", ClientConfig.MINIMAP_CAVE_MODE_ENABLED));
                entries.add(cycleInt("config.explorerskit.minimap_cave_vertical_range", ClientConfig.MINIMAP_CAVE_VERTICAL_RANGE, 3, 32, 1));
                entries.add(cycleInt("config.explorerskit.fullscreen_map_range", ClientConfig.FULLSCREEN_MAP_RANGE, 64, 1024, 64));
                entries.add(cycleInt("config.explorerskit.fullscreen_map_update_ticks", ClientConfig.FULLSCREEN_MAP_UPDATE_INTERVAL_TICKS, 5, 200, 5));
                entries.add(readOnly("config.explorerskit.fullscreen_map_require_map", "common.explorerskit.yes"));
                entries.add(toggle("config.explorerskit.fullscreen_map_mobs", ClientConfig.FULLSCREEN_MAP_SHOW_MOBS));
                entries.add(toggle("config.explorerskit.fullscreen_map_waypoints", ClientConfig.FULLSCREEN_MAP_SHOW_WAYPOINTS));
            }
            case WAYPOINTS -> {
                entries.add(toggle("config.explorerskit.waypoints_enabled", CommonConfig.WAYPOINTS_ENABLED));
                entries.add(cycleInt("config.explorerskit.waypoints_max_per_player", CommonConfig.WAYPOINTS_MAX_PER_PLAYER, 10, 500, 10));
                entries.add(toggle("config.explorerskit.waypoints_death", CommonConfig.WAYPOINTS_ALLOW_DEATH_POINTS));
                entries.add(cycleInt("config.explorerskit.waypoints_max_death", CommonConfig.WAYPOINTS_MAX_DEATH_POINTS, 0, 20, 1));
                entries.add(toggle("config.explorerskit.waypoints_world", CommonConfig.WAYPOINTS_SHOW_IN_WORLD));
                entries.add(toggle("config.explorerskit.waypoints_hud", CommonConfig.WAYPOINTS_SHOW_ON_HUD_EDGE));
                entries.add(toggle("config.explorerskit.waypoints_distance", CommonConfig.WAYPOINTS_SHOW_DISTANCE));
                entries.add(cycleInt("config.explorerskit.waypoints_render_distance", CommonConfig.WAYPOINTS_RENDER_DISTANCE, 32, 2048, 32));
                // A ClientConfig distance listed next to the CommonConfig one above, each with its
                // own bounds.
                entries.add(cycleInt("config.explorerskit.waypoints_client_render_distance", ClientConfig.WAYPOINT_RENDER_DISTANCE, 16, 4096, 32));
                entries.add(toggle("config.explorerskit.waypoints_manual", CommonConfig.WAYPOINTS_REQUIRE_ADVENTURER_MANUAL));
                entries.add(toggle("config.explorerskit.waypoints_colors", CommonConfig.WAYPOINTS_ALLOW_COLORS));
                entries.add(toggle("config.explorerskit.waypoints_local_sharing", CommonConfig.WAYPOINTS_ALLOW_LOCAL_SHARING));
                entries.add(cycleInt("config.explorerskit.waypoints_local_share_range", CommonConfig.WAYPOINTS_LOCAL_SHARE_RANGE, 16, 2048, 32));
            }
            case ADVENTURE_HUD -> {
                entries.add(toggle("config.explorerskit.adventure_hud_enabled", ClientConfig.ADVENTURE_HUD_ENABLED));
                entries.add(action("config.explorerskit.adventure_hud_runtime", AdventureHudState::toggle));
                // Turns the eight information flags in restoreAdventureHudInfo back on without
                // touching any other setting.
                entries.add(action("config.explorerskit.adventure_hud_restore", ExplorerConfigScreen::restoreAdventureHudInfo));
                entries.add(choice("config.explorerskit.adventure_hud_style", ClientConfig.ADVENTURE_HUD_STYLE, adventureHudStyleOptions()));
                entries.add(cycleDouble("config.explorerskit.adventure_hud_scale", ClientConfig.ADVENTURE_HUD_SCALE, 0.5, 2.0, 0.1));
                entries.add(cycleDouble("config.explorerskit.adventure_hud_x", ClientConfig.ADVENTURE_HUD_SCREEN_X, 0.0, 1.0, 0.02));
                entries.add(cycleDouble("config.explorerskit.adventure_hud_y", ClientConfig.ADVENTURE_HUD_SCREEN_Y, 0.0, 1.0, 0.02));
                entries.add(toggle("config.explorerskit.adventure_hud_compact", ClientConfig.ADVENTURE_HUD_COMPACT_MODE));
                entries.add(toggle("config.explorerskit.adventure_hud_coordinates", ClientConfig.ADVENTURE_HUD_SHOW_COORDINATES));
                entries.add(toggle("config.explorerskit.adventure_hud_biome", ClientConfig.ADVENTURE_HUD_SHOW_BIOME));
                entries.add(toggle("config.explorerskit.adventure_hud_time", ClientConfig.ADVENTURE_HUD_SHOW_DAY_TIME));
                entries.add(toggle("config.explorerskit.adventure_hud_direction", ClientConfig.ADVENTURE_HUD_SHOW_DIRECTION));
                entries.add(toggle("config.explorerskit.adventure_hud_durability", ClientConfig.ADVENTURE_HUD_SHOW_DURABILITY));
                entries.add(toggle("config.explorerskit.adventure_hud_inventory", ClientConfig.ADVENTURE_HUD_SHOW_INVENTORY_SPACE));
                entries.add(toggle("config.explorerskit.adventure_hud_backpack", ClientConfig.ADVENTURE_HUD_SHOW_BACKPACK_STATUS));
                entries.add(toggle("config.explorerskit.adventure_hud_waypoint", ClientConfig.ADVENTURE_HUD_SHOW_NEAREST_WAYPOINT));
                entries.add(toggle("config.explorerskit.adventure_hud_minimap", ClientConfig.ADVENTURE_HUD_SHOW_MINIMAP_STATUS));
                entries.add(toggle("config.explorerskit.adventure_hud_warnings", ClientConfig.ADVENTURE_HUD_SHOW_WARNINGS));
                // Cycles 1, 2, 3 and back to 1.
                entries.add(cycleInt("config.explorerskit.adventure_hud_warning_priority", ClientConfig.ADVENTURE_HUD_MIN_WARNING_PRIORITY, 1, 3, 1));
                entries.add(cycleInt("config.explorerskit.adventure_hud_max_warnings", ClientConfig.ADVENTURE_HUD_MAX_WARNINGS, 1, 5, 1));
                entries.add(cycleDouble("config.explorerskit.adventure_hud_low_durability", ClientConfig.ADVENTURE_HUD_LOW_DURABILITY_THRESHOLD, 0.01, 0.5, 0.01));
                entries.add(cycleDouble("config.explorerskit.adventure_hud_inventory_full", ClientConfig.ADVENTURE_HUD_INVENTORY_FULL_THRESHOLD, 0.5, 1.0, 0.05));
                entries.add(cycleDouble("config.explorerskit.adventure_hud_opacity", ClientConfig.ADVENTURE_HUD_BACKGROUND_OPACITY, 0.0, 1.0, 0.05));
                entries.add(toggle("config.explorerskit.adventure_hud_shadow", ClientConfig.ADVENTURE_HUD_TEXT_SHADOW));
                entries.add(toggle("config.explorerskit.adventure_hud_hide_debug", ClientConfig.ADVENTURE_HUD_HIDE_WHEN_DEBUG_SCREEN_OPEN));
            }
            case PRESETS -> {
                // One row per preset; clicking only records the choice in preset and rebuilds, so
                // the footer note names it.
                for (ExplorerConfigPreset value : ExplorerConfigPreset.values()) {
                    entries.add(action(value.translationKey(), () -> {
                        preset = value;
                        rebuildConfigWidgets();
                    }, "button.explorerskit.config.select_preset"));
                }
            }
            // Every ConfigSection constant has a case above, so this branch is not reached with
            // the current enum.
            default -> {
            }
        }
        return entries;
    }

    /**
     * Writes hard-coded defaults straight into the config values for one section. The keys reset
     * can go beyond the section's rows: GAMEPLAY and BACKPACKS also reset backpack auto-pickup
     * values, and MINIMAP resets MINIMAP_REQUIRE_MAP_ITEM and FULLSCREEN_MAP_REQUIRE_MAP_ITEM,
     * none of which has an editable row here.
     */
    private void resetSection(ConfigSection currentSection) {
        switch (currentSection) {
            case GENERAL -> {
                CommonConfig.ENABLE_BACKPACKS.set(true);
                CommonConfig.ENABLE_MOB_HEALTH_HUD.set(true);
                CommonConfig.ENABLE_MINIMAP.set(true);
                CommonConfig.ENABLE_WAYPOINTS.set(true);
                CommonConfig.ENABLE_ADVENTURE_HUD.set(true);
                // 80.0 lies on the boss-threshold row's grid of 20 to 1000 in steps of 20.
                CommonConfig.MOB_CLASSIFICATION_BOSS_HEALTH_THRESHOLD.set(80.0);
                CommonConfig.MODULE_UNLOCKS_ENABLED.set(true);
                CommonConfig.UNLOCK_MINIMAP_REQUIRES_EXPLORER_MAP.set(true);
                CommonConfig.UNLOCK_MOB_HEALTH_REQUIRES_ANALYSIS_LENS.set(true);
                CommonConfig.UNLOCK_WAYPOINTS_REQUIRES_ADVENTURER_MANUAL.set(true);
                CommonConfig.UNLOCK_ADVENTURE_HUD_REQUIRES_EXPLORER_CORE.set(true);
                CommonConfig.DEBUG_MODE.set(false);
            }
            case VISUALS -> {
                // Where a key is shared with the MOB_HEALTH, MINIMAP or ADVENTURE_HUD resets, the
                // same default is written, so resetting either section gives matching values.
                ClientConfig.MOB_HEALTH_HUD_SCALE.set(0.75);
                ClientConfig.MOB_HEALTH_HUD_SCREEN_X.set(0.5);
                ClientConfig.MOB_HEALTH_HUD_SCREEN_Y.set(0.12);
                ClientConfig.MINIMAP_SCALE.set(0.75);
                ClientConfig.MINIMAP_SIZE.set(80);
                ClientConfig.MINIMAP_SCREEN_X.set(0.90);
                ClientConfig.MINIMAP_SCREEN_Y.set(0.11);
                ClientConfig.MINIMAP_SHAPE.set("SQUARE");
                ClientConfig.MINIMAP_SHOW_COORDINATES.set(true);
                ClientConfig.MINIMAP_SHOW_DIMENSION.set(true);
                ClientConfig.MINIMAP_DRAW_BORDER.set(true);
                ClientConfig.MINIMAP_BACKGROUND_OPACITY.set(0.45);
                ClientConfig.ADVENTURE_HUD_SCALE.set(0.85);
                ClientConfig.ADVENTURE_HUD_SCREEN_X.set(0.02);
                ClientConfig.ADVENTURE_HUD_SCREEN_Y.set(0.68);
                ClientConfig.ADVENTURE_HUD_BACKGROUND_OPACITY.set(0.35);
                // Stored as the style's configValue string, the same form the choice row compares
                // against.
                ClientConfig.ADVENTURE_HUD_STYLE.set(AdventureHudStyle.COMPACT.configValue());
                ClientConfig.ADVENTURE_HUD_COMPACT_MODE.set(true);
                ClientConfig.ADVENTURE_HUD_TEXT_SHADOW.set(true);
                ClientConfig.ADVENTURE_HUD_HIDE_WHEN_DEBUG_SCREEN_OPEN.set(true);
                ClientConfig.WAYPOINT_RENDER_DISTANCE.set(256);
            }
            case GAMEPLAY -> {
                CommonConfig.ENABLE_BACKPACKS.set(true);
                CommonConfig.ENABLE_MOB_HEALTH_HUD.set(true);
                CommonConfig.ENABLE_MINIMAP.set(true);
                CommonConfig.ENABLE_WAYPOINTS.set(true);
                CommonConfig.ENABLE_ADVENTURE_HUD.set(true);
                CommonConfig.MODULE_UNLOCKS_ENABLED.set(true);
                CommonConfig.UNLOCK_MINIMAP_REQUIRES_EXPLORER_MAP.set(true);
                CommonConfig.UNLOCK_MOB_HEALTH_REQUIRES_ANALYSIS_LENS.set(true);
                CommonConfig.UNLOCK_WAYPOINTS_REQUIRES_ADVENTURER_MANUAL.set(true);
                CommonConfig.UNLOCK_ADVENTURE_HUD_REQUIRES_EXPLORER_CORE.set(true);
                CommonConfig.BACKPACK_AUTO_PICKUP_ENABLED.set(true);
                CommonConfig.BACKPACK_AUTO_PICKUP_RANGE.set(2.5);
                CommonConfig.BACKPACK_AUTO_PICKUP_COOLDOWN_TICKS.set(10);
                CommonConfig.BACKPACK_AUTO_PICKUP_REQUIRES_SNEAKING.set(false);
                CommonConfig.BACKPACK_AUTO_PICKUP_RESPECT_FILTERS.set(true);
                ClientConfig.MINIMAP_LOW_PERFORMANCE_MODE.set(false);
                ClientConfig.MINIMAP_RANGE.set(64);
                ClientConfig.MINIMAP_ENTITY_VERTICAL_RANGE.set(10);
                ClientConfig.MINIMAP_MAX_ENTITY_MARKERS.set(64);
                ClientConfig.MINIMAP_MAX_ENTITY_SCAN.set(256);
                ClientConfig.MINIMAP_UPDATE_INTERVAL_TICKS.set(10);
                ClientConfig.MINIMAP_ENTITY_UPDATE_INTERVAL_TICKS.set(10);
                ClientConfig.MINIMAP_CAVE_MODE_ENABLED.set(true);
                ClientConfig.MINIMAP_CAVE_VERTICAL_RANGE.set(8);
                CommonConfig.WAYPOINTS_ENABLED.set(true);
                CommonConfig.WAYPOINTS_MAX_PER_PLAYER.set(100);
                CommonConfig.WAYPOINTS_ALLOW_DEATH_POINTS.set(true);
                CommonConfig.WAYPOINTS_MAX_DEATH_POINTS.set(5);
                CommonConfig.WAYPOINTS_RENDER_DISTANCE.set(256);
                CommonConfig.WAYPOINTS_REQUIRE_ADVENTURER_MANUAL.set(false);
                CommonConfig.WAYPOINTS_ALLOW_LOCAL_SHARING.set(true);
                CommonConfig.WAYPOINTS_LOCAL_SHARE_RANGE.set(256);
                ClientConfig.MOB_HEALTH_HUD_RANGE.set(32);
                ClientConfig.MOB_HEALTH_HUD_MAX_TARGET_SCAN.set(64);
                ClientConfig.MOB_HEALTH_HUD_REQUIRE_ANALYSIS_LENS.set(false);
            }
            case BACKPACKS -> {
                CommonConfig.BASIC_BACKPACK_ROWS.set(3);
                CommonConfig.IRON_BACKPACK_ROWS.set(4);
                CommonConfig.GOLD_BACKPACK_ROWS.set(5);
                CommonConfig.DIAMOND_BACKPACK_ROWS.set(6);
                CommonConfig.NETHERITE_BACKPACK_ROWS.set(6);
                CommonConfig.BACKPACK_ENABLE_SORT_BUTTON.set(true);
                CommonConfig.BACKPACK_ENABLE_DEPOSIT_BUTTON.set(true);
                CommonConfig.BACKPACK_ENABLE_WITHDRAW_BUTTON.set(true);
                CommonConfig.BACKPACK_ENABLE_SLOT_LOCKS.set(true);
                CommonConfig.BACKPACK_ENABLE_SLOT_FILTERS.set(true);
                CommonConfig.BACKPACK_LOCKED_SLOTS_PREVENT_MANUAL_INTERACTION.set(false);
                CommonConfig.BACKPACK_AUTO_PICKUP_ENABLED.set(true);
                CommonConfig.BACKPACK_AUTO_PICKUP_RANGE.set(2.5);
                CommonConfig.BACKPACK_AUTO_PICKUP_COOLDOWN_TICKS.set(10);
                CommonConfig.BACKPACK_AUTO_PICKUP_REQUIRES_SNEAKING.set(false);
                CommonConfig.BACKPACK_AUTO_PICKUP_ONLY_IF_IN_HOTBAR.set(false);
                CommonConfig.BACKPACK_AUTO_PICKUP_ONLY_IF_HELD.set(false);
                CommonConfig.BACKPACK_AUTO_PICKUP_RESPECT_FILTERS.set(true);
                CommonConfig.BACKPACK_AUTO_PICKUP_USE_WHITELIST_MODE.set(false);
                CommonConfig.BACKPACK_AUTO_PICKUP_IGNORE_ITEMS_WITH_PICKUP_DELAY.set(true);
                CommonConfig.BACKPACK_AUTO_PICKUP_PLAY_SOUND.set(true);
                CommonConfig.BACKPACK_AUTO_PICKUP_SHOW_MESSAGE.set(false);
            }
            case MOB_HEALTH -> {
                ClientConfig.MOB_HEALTH_HUD_ENABLED.set(true);
                ClientConfig.MOB_HEALTH_HUD_SCALE.set(0.75);
                ClientConfig.MOB_HEALTH_HUD_SCREEN_X.set(0.5);
                ClientConfig.MOB_HEALTH_HUD_SCREEN_Y.set(0.12);
                ClientConfig.MOB_HEALTH_HUD_REQUIRE_ANALYSIS_LENS.set(false);
                ClientConfig.MOB_HEALTH_HUD_SHOW_NAME.set(true);
                ClientConfig.MOB_HEALTH_HUD_SHOW_HEALTH_NUMBERS.set(true);
                ClientConfig.MOB_HEALTH_HUD_SHOW_PERCENTAGE.set(true);
                ClientConfig.MOB_HEALTH_HUD_SHOW_DISTANCE.set(true);
                ClientConfig.MOB_HEALTH_HUD_SHOW_ENTITY_TYPE.set(true);
                ClientConfig.MOB_HEALTH_HUD_SHOW_EFFECTS.set(true);
                ClientConfig.MOB_HEALTH_HUD_RANGE.set(32);
                ClientConfig.MOB_HEALTH_HUD_MAX_TARGET_SCAN.set(64);
            }
            case MINIMAP -> {
                ClientConfig.MINIMAP_ENABLED.set(true);
                ClientConfig.MINIMAP_LOW_PERFORMANCE_MODE.set(false);
                ClientConfig.MINIMAP_SCALE.set(0.75);
                ClientConfig.MINIMAP_SIZE.set(80);
                ClientConfig.MINIMAP_SCREEN_X.set(0.90);
                ClientConfig.MINIMAP_SCREEN_Y.set(0.11);
                ClientConfig.MINIMAP_SHAPE.set("SQUARE");
                ClientConfig.MINIMAP_REQUIRE_MAP_ITEM.set(true);
                ClientConfig.MINIMAP_SHOW_PLAYER_ARROW.set(true);
                ClientConfig.MINIMAP_SHOW_MOBS.set(true);
                ClientConfig.MINIMAP_SHOW_PASSIVE_MOBS.set(false);
                ClientConfig.MINIMAP_SHOW_NEUTRAL_MOBS.set(true);
                ClientConfig.MINIMAP_SHOW_HOSTILE_MOBS.set(true);
                ClientConfig.MINIMAP_SHOW_UNKNOWN_MOBS.set(false);
                ClientConfig.MINIMAP_SHOW_PLAYERS.set(true);
                ClientConfig.MINIMAP_MAX_ENTITY_MARKERS.set(64);
                ClientConfig.MINIMAP_MAX_ENTITY_SCAN.set(256);
                ClientConfig.MINIMAP_SHOW_WAYPOINTS.set(true);
                ClientConfig.MINIMAP_SHOW_COORDINATES.set(true);
                ClientConfig.MINIMAP_SHOW_DIMENSION.set(true);
                ClientConfig.MINIMAP_DRAW_BORDER.set(true);
                ClientConfig.MINIMAP_BACKGROUND_OPACITY.set(0.45);
                ClientConfig.MINIMAP_RANGE.set(64);
                ClientConfig.MINIMAP_ENTITY_VERTICAL_RANGE.set(10);
                ClientConfig.MINIMAP_UPDATE_INTERVAL_TICKS.set(10);
                ClientConfig.MINIMAP_ENTITY_UPDATE_INTERVAL_TICKS.set(10);
                ClientConfig.MINIMAP_TERRAIN_CACHE_COLUMNS.set(16384);
                ClientConfig.MINIMAP_CAVE_MODE_ENABLED.set(true);
                ClientConfig.MINIMAP_CAVE_VERTICAL_RANGE.set(8);
                ClientConfig.FULLSCREEN_MAP_RANGE.set(256);
                ClientConfig.FULLSCREEN_MAP_UPDATE_INTERVAL_TICKS.set(20);
                ClientConfig.FULLSCREEN_MAP_REQUIRE_MAP_ITEM.set(true);
                ClientConfig.FULLSCREEN_MAP_SHOW_MOBS.set(true);
                ClientConfig.FULLSCREEN_MAP_SHOW_WAYPOINTS.set(true);
            }
            case WAYPOINTS -> {
                CommonConfig.WAYPOINTS_ENABLED.set(true);
                CommonConfig.WAYPOINTS_MAX_PER_PLAYER.set(100);
                CommonConfig.WAYPOINTS_ALLOW_DEATH_POINTS.set(true);
                CommonConfig.WAYPOINTS_MAX_DEATH_POINTS.set(5);
                CommonConfig.WAYPOINTS_SHOW_IN_WORLD.set(true);
                CommonConfig.WAYPOINTS_SHOW_ON_HUD_EDGE.set(true);
                CommonConfig.WAYPOINTS_SHOW_DISTANCE.set(true);
                CommonConfig.WAYPOINTS_RENDER_DISTANCE.set(256);
                ClientConfig.WAYPOINT_RENDER_DISTANCE.set(256);
                CommonConfig.WAYPOINTS_REQUIRE_ADVENTURER_MANUAL.set(false);
                CommonConfig.WAYPOINTS_ALLOW_COLORS.set(true);
                CommonConfig.WAYPOINTS_ALLOW_LOCAL_SHARING.set(true);
                CommonConfig.WAYPOINTS_LOCAL_SHARE_RANGE.set(256);
            }
            case ADVENTURE_HUD -> {
                ClientConfig.ADVENTURE_HUD_ENABLED.set(true);
                ClientConfig.ADVENTURE_HUD_SCALE.set(0.85);
                ClientConfig.ADVENTURE_HUD_SCREEN_X.set(0.02);
                ClientConfig.ADVENTURE_HUD_SCREEN_Y.set(0.68);
                ClientConfig.ADVENTURE_HUD_STYLE.set(AdventureHudStyle.COMPACT.configValue());
                ClientConfig.ADVENTURE_HUD_COMPACT_MODE.set(true);
                // Sets the eight information flags shared with the restore action; the sets after
                // it touch different keys, so their order relative to this call does not change
                // the result.
                restoreAdventureHudInfo();
                ClientConfig.ADVENTURE_HUD_SHOW_DURABILITY.set(true);
                ClientConfig.ADVENTURE_HUD_SHOW_BACKPACK_STATUS.set(true);
                ClientConfig.ADVENTURE_HUD_SHOW_AUTO_PICKUP_STATUS.set(true);
                ClientConfig.ADVENTURE_HUD_MIN_WARNING_PRIORITY.set(1);
                ClientConfig.ADVENTURE_HUD_MAX_WARNINGS.set(3);
                ClientConfig.ADVENTURE_HUD_LOW_DURABILITY_THRESHOLD.set(0.15);
                ClientConfig.ADVENTURE_HUD_INVENTORY_FULL_THRESHOLD.set(0.90);
                ClientConfig.ADVENTURE_HUD_BACKGROUND_OPACITY.set(0.35);
                ClientConfig.ADVENTURE_HUD_TEXT_SHADOW.set(true);
                ClientConfig.ADVENTURE_HUD_HIDE_WHEN_DEBUG_SCREEN_OPEN.set(true);
            }
            // Applies BALANCED directly and leaves the preset field unchanged.
            case PRESETS -> ExplorerConfigPreset.BALANCED.apply();
            default -> {
            }
        }
    }

    /**
     * The value text is chosen once from the current boolean; the callback in the decrease slot
     * flips the value by reading and writing it. Slider fields are null, so sliderProgress returns
     * 0.
     */
    private static ConfigEntry toggle(String key, ForgeConfigSpec.BooleanValue value) {
        return new ConfigEntry(Component.m_237115_(key), Component.m_237115_(value.get() ? "common.explorerskit.on" : "common.explorerskit.off"),
                () -> value.set(!value.get()), null, EntryKind.TOGGLE, 0.0, 1.0, 1.0, false, null, null);
    }

    /**
     * Overload that uses the generic action key as the row's value text.
     */
    private static ConfigEntry action(String key, Runnable action) {
        return action(key, action, "button.explorerskit.config.action");
    }

    /**
     * The action goes in the decrease slot, which is the callback addEntryButtons runs for ACTION
     * rows.
     */
    private static ConfigEntry action(String key, Runnable action, String valueKey) {
        return new ConfigEntry(Component.m_237115_(key), Component.m_237115_(valueKey), action, null, EntryKind.ACTION,
                0.0, 1.0, 1.0, false, null, null);
    }

    /**
     * The empty Runnable keeps decrease non-null although no control is created for this kind.
     */
    private static ConfigEntry readOnly(String key, String valueKey) {
        return new ConfigEntry(Component.m_237115_(key), Component.m_237115_(valueKey), () -> { }, null, EntryKind.READ_ONLY,
                0.0, 1.0, 1.0, false, null, null);
    }

    /**
     * Used by both the ADVENTURE_HUD action row and the ADVENTURE_HUD reset; it turns on only
     * these eight information flags.
     */
    private static void restoreAdventureHudInfo() {
        ClientConfig.ADVENTURE_HUD_SHOW_COORDINATES.set(true);
        ClientConfig.ADVENTURE_HUD_SHOW_BIOME.set(true);
        ClientConfig.ADVENTURE_HUD_SHOW_DAY_TIME.set(true);
        ClientConfig.ADVENTURE_HUD_SHOW_DIRECTION.set(true);
        ClientConfig.ADVENTURE_HUD_SHOW_INVENTORY_SPACE.set(true);
        ClientConfig.ADVENTURE_HUD_SHOW_MINIMAP_STATUS.set(true);
        ClientConfig.ADVENTURE_HUD_SHOW_NEAREST_WAYPOINT.set(true);
        ClientConfig.ADVENTURE_HUD_SHOW_WARNINGS.set(true);
    }

    /**
     * Integer cycle with wrap-around: going below min jumps to max and going above max jumps to
     * min, e.g. basic backpack rows 6 + 1 = 7 becomes 1. The slider getter widens to double and
     * the setter rounds back to int.
     */
    private static ConfigEntry cycleInt(String key, ForgeConfigSpec.IntValue value, int min, int max, int step) {
        return new ConfigEntry(Component.m_237115_(key), Component.m_237113_(String.valueOf(value.get())),
                () -> { int next = value.get() - step; value.set(next < min ? max : next); },
                () -> { int next = value.get() + step; value.set(next > max ? min : next); },
                EntryKind.NUMBER, min, max, step, false, () -> value.get(), next -> value.set((int) Math.round(next)));
    }

    /**
     * Two-decimal cycle: each result is rounded to hundredths so repeated steps do not drift, and
     * the 0.0001 tolerance keeps a value that lands on a bound from wrapping; e.g. scale 1.9 + 0.1
     * = 2.0 stays, 2.0 + 0.1 = 2.1 wraps to 0.5. Locale.US keeps the decimal separator a dot.
     */
    private static ConfigEntry cycleDouble(String key, ForgeConfigSpec.DoubleValue value, double min, double max, double step) {
        return new ConfigEntry(Component.m_237115_(key), Component.m_237113_(String.format(Locale.US, "%.2f", value.get())),
                () -> { double next = Math.round((value.get() - step) * 100.0) / 100.0; value.set(next < min - 0.0001 ? max : next); },
                () -> { double next = Math.round((value.get() + step) * 100.0) / 100.0; value.set(next > max + 0.0001 ? min : next); },
                EntryKind.NUMBER, min, max, step, true, value::get, value::set);
    }

    /**
     * Displayed text is a translation key built from the lower-cased current value, e.g. "SQUARE"
     * gives config.explorerskit.choice.square.
     */
    private static ConfigEntry choice(String key, ForgeConfigSpec.ConfigValue<String> value, List<String> options) {
        return new ConfigEntry(Component.m_237115_(key),
                Component.m_237115_("config.explorerskit.choice." + value.get().toLowerCase(Locale.ROOT)),
                () -> value.set(previousOption(value.get(), options)),
                () -> value.set(nextOption(value.get(), options)),
                EntryKind.CHOICE, 0.0, 1.0, 1.0, false, null, null);
    }

    /**
     * Collects every AdventureHudStyle configValue in declaration order into a new list.
     */
    private static List<String> adventureHudStyleOptions() {
        List<String> options = new ArrayList<>();
        for (AdventureHudStyle style : AdventureHudStyle.values()) {
            options.add(style.configValue());
        }
        return options;
    }

    /**
     * Adding size before the modulo keeps the index non-negative; a current value not in the list
     * gives index -1 and therefore selects the first option. options must not be empty, or the
     * modulo by zero throws ArithmeticException.
     */
    private static String nextOption(String current, List<String> options) {
        int index = options.indexOf(current);
        return options.get((index + 1 + options.size()) % options.size());
    }

    /**
     * floorMod wraps index -1 to the last option; for a value not in the list, index -1 gives
     * floorMod(-2, size), which for the two-entry shape list is 0, the first option.
     */
    private static String previousOption(String current, List<String> options) {
        int index = options.indexOf(current);
        return options.get(Math.floorMod(index - 1, options.size()));
    }

    /**
     * Rows that fit between CONTENT_TOP and contentBottom after a 10-pixel margin, never fewer
     * than one; e.g. f_96544_ = 240 gives contentBottom 194 and (194 - 42 - 10) / 26 = 5 rows.
     */
    private int visibleRows() {
        return Math.max(1, (contentBottom() - CONTENT_TOP - 10) / ROW_HEIGHT);
    }

    /**
     * Largest useful first-row index; zero when everything fits, which also hides the scrollbar
     * and lets the wheel fall through to the superclass.
     */
    private int maxScroll(List<ConfigEntry> entries) {
        return Math.max(0, entries.size() - visibleRows());
    }

    /**
     * Always 162: sidebar x 12, sidebar width 128 and a 22-pixel gap.
     */
    private int contentLeft() {
        return 12 + SIDEBAR_WIDTH + 22;
    }

    /**
     * Leaves 24 pixels on the right for the scrollbar at contentRight + 1 to + 5 and the panel
     * edge.
     */
    private int contentRight() {
        return this.f_96543_ - 24;
    }

    /**
     * Keeps FOOTER_HEIGHT plus 12 pixels free at the bottom for the footer note and buttons.
     */
    private int contentBottom() {
        return this.f_96544_ - FOOTER_HEIGHT - 12;
    }

    /**
     * One row of the list. value is a Component fixed at creation; decrease and increase hold the
     * callbacks, with TOGGLE and ACTION using only decrease. min, max, step and decimal describe
     * NUMBER rows and drive slider snapping, and the slider getter and setter are null for every
     * kind but NUMBER.
     */
    private record ConfigEntry(Component label, Component value, Runnable decrease, Runnable increase, EntryKind kind,
                               double min, double max, double step, boolean decimal,
                               DoubleSupplier sliderGetter, DoubleConsumer sliderSetter) {
        /**
         * Maps the current value into 0..1 for the slider's starting position, clamped so a stored
         * value outside the bounds still puts the knob at an end; e.g. minimap size 80 with bounds
         * 48..192 gives 32 / 144 ≈ 0.22. Rows without a getter, or with max not above min, return
         * 0.
         */
        double sliderProgress() {
            if (sliderGetter == null || max <= min) {
                return 0.0;
            }
            return Math.max(0.0, Math.min(1.0, (sliderGetter.getAsDouble() - min) / (max - min)));
        }

        /**
         * Turns a slider fraction back into a config value: scale into min..max, snap to the
         * nearest multiple of step, clamp again, then round to hundredths or a whole number.
         * Snapping counts multiples of step from zero, not from min: for mob health range 1..128
         * by 4, a fraction of 0 gives 1, snaps to 0 and clamps back to 1, while 0.5 gives 64.5,
         * which snaps to 64.
         */
        void setFromSlider(double progress) {
            if (sliderSetter == null) {
                return;
            }
            double raw = min + (max - min) * Math.max(0.0, Math.min(1.0, progress));
            double stepped = Math.round(raw / step) * step;
            double clamped = Math.max(min, Math.min(max, stepped));
            // Final rounding removes floating error left by step multiplication, e.g. 3 × 0.1 =
            // 0.30000000000000004 becomes 0.3.
            double rounded = decimal ? Math.round(clamped * 100.0) / 100.0 : Math.round(clamped);
            sliderSetter.accept(rounded);
        }

        /**
         * Slider label read from the getter on each call rather than from the fixed value; decimal
         * rows show two places, others a rounded integer.
         */
        Component sliderValueComponent() {
            if (sliderGetter == null) {
                return value;
            }
            double current = sliderGetter.getAsDouble();
            return decimal
                    ? Component.m_237113_(String.format(Locale.US, "%.2f", current))
                    : Component.m_237113_(String.valueOf((int) Math.round(current)));
        }
    }

    /**
     * Slider bound to one NUMBER entry; it starts from the entry's sliderProgress and label, and
     * writes each change straight to the config through setFromSlider.
     */
    private static final class ConfigSlider extends AbstractSliderButton {
        private final ConfigEntry entry;

        private ConfigSlider(int x, int y, int width, int height, ConfigEntry entry) {
            super(x, y, width, height, entry.sliderValueComponent(), entry.sliderProgress());
            this.entry = entry;
        }

        /**
         * Relabels from the entry's current config value through m_93666_.
         */
        @Override
        protected void m_5695_() {
            this.m_93666_(entry.sliderValueComponent());
        }

        /**
         * Passes f_93577_ to setFromSlider and then relabels, so the label shows the snapped,
         * rounded value that was actually stored.
         */
        @Override
        protected void m_5697_() {
            entry.setFromSlider(this.f_93577_);
            m_5695_();
        }
    }

    /**
     * Pairs an entry with the row y it was laid out at, so the render method paints labels on the
     * same rows as the controls.
     */
    private record RenderedEntry(ConfigEntry entry, int y) {
    }

    /**
     * Decides which control addEntryButtons creates and how the render method styles the row.
     */
    private enum EntryKind {
        TOGGLE,
        NUMBER,
        CHOICE,
        ACTION,
        READ_ONLY
    }

    /**
     * Declaration order sets the sidebar order and, through ordinal, the highlight position, so
     * reordering constants moves both together.
     */
    private enum ConfigSection {
        GENERAL,
        VISUALS,
        GAMEPLAY,
        BACKPACKS,
        MOB_HEALTH,
        MINIMAP,
        WAYPOINTS,
        ADVENTURE_HUD,
        PRESETS;

        /**
         * Builds the sidebar and heading key from the lower-cased constant name, e.g.
         * ADVENTURE_HUD gives screen.explorerskit.config.section.adventure_hud.
         */
        String translationKey() {
            return "screen.explorerskit.config.section." + name().toLowerCase(Locale.ROOT);
        }
    }
}
