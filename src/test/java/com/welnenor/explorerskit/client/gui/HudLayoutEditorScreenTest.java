/*
 * Checks HudLayoutEditorScreen by dragging its HUD boxes with mouse events and reading the saved
 * positions from ClientConfig. Positions are stored as fractions of a 427 by 240 screen. The tests
 * also check clamping to the screen edges and the Center and Reset buttons. SettingsSnapshot puts
 * the config back after each test.
 */
package com.welnenor.explorerskit.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.welnenor.explorerskit.config.ClientConfig;

import host.GameHost;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class HudLayoutEditorScreenTest {
    private final GameHost host = GameHost.get();
    private final SettingsSnapshot settings = new SettingsSnapshot();
    /**
     * A single screen instance per test; drag() sets it as the current screen again before each
     * drag.
     */
    private final Screen screen = new HudLayoutEditorScreen(null);

    @AfterEach
    void close() {
        settings.restore();
    }

    /** Drags a box by its title to put its top left corner at (left, top); the title is drawn 6 pixels inside. */
    private void drag(String title, double left, double top) {
        Minecraft.m_91087_().m_91152_(screen);
        // Finds the box by the first drawn text that starts with the title, then sends press, drag
        // and release in that order, with the drag and release at the same target point.
        GuiGraphics.DrawnText label = host.drawScreen().texts().stream().filter(text -> text.text().startsWith(title)).findFirst().orElseThrow();
        screen.m_6375_(label.x(), label.y(), 0);
        screen.m_7979_(left + 6, top + 6, 0, 0, 0);
        screen.m_6348_(left + 6, top + 6, 0);
    }

    @Test
    void draggingABoxMovesThatHud() {
        drag("Adventure HUD", 100, 60);
        // Positions are stored as fractions, 100/427 and 60/240, and the minimap box is left at
        // its 0.9 default.
        assertEquals(100.0 / 427, ClientConfig.ADVENTURE_HUD_SCREEN_X.get(), 1e-9);
        assertEquals(60.0 / 240, ClientConfig.ADVENTURE_HUD_SCREEN_Y.get(), 1e-9);
        assertEquals(0.9, ClientConfig.MINIMAP_SCREEN_X.get());
    }

    @Test
    void boxesStayOnScreenAboveTheButtonsAndResetAndCentre() {
        drag("Mob", -50, 5000);
        // Box sizes are base sizes scaled by 0.75 twice and rounded: 178 × 0.5625 = 100.125 gives
        // 100 wide, and 66 × 0.5625 = 37.125 gives 37 high.
        int width = (int) Math.round(178 * 0.75 * 0.75);
        int height = (int) Math.round(66 * 0.75 * 0.75);
        // Dragging far left and down clamps the box. The stored x becomes half its width, 50/427,
        // and the stored y becomes 240 − 36 − 37 = 167 pixels, which keeps the box above a
        // 36-pixel band at the bottom for the buttons.
        assertEquals(width / 2.0 / 427, ClientConfig.MOB_HEALTH_HUD_SCREEN_X.get(), 1e-9);
        assertEquals((240 - 36 - height) / 240.0, ClientConfig.MOB_HEALTH_HUD_SCREEN_Y.get(), 1e-9);
        drag("Min", 5000, -50);
        // The minimap is 80 × 0.5625 = 45 pixels; with 8 added to its width and 28 to its height,
        // dragging far right and up clamps it to x = 427 − 53/2 and y = 73/2.
        int size = (int) Math.round(80 * 0.75 * 0.75);
        assertEquals((427 - (size + 8) / 2.0) / 427, ClientConfig.MINIMAP_SCREEN_X.get(), 1e-9);
        assertEquals((size + 28) / 2.0 / 240, ClientConfig.MINIMAP_SCREEN_Y.get(), 1e-9);

        host.click("Center");
        // Center and Reset write fixed fractions for each HUD rather than anything derived from
        // the drags.
        assertEquals(0.16, ClientConfig.MINIMAP_SCREEN_Y.get());
        assertEquals(0.08, ClientConfig.MOB_HEALTH_HUD_SCREEN_Y.get());
        assertEquals(0.58, ClientConfig.ADVENTURE_HUD_SCREEN_Y.get());
        host.click("Reset");
        assertEquals(0.9, ClientConfig.MINIMAP_SCREEN_X.get());
        assertEquals(0.12, ClientConfig.MOB_HEALTH_HUD_SCREEN_Y.get());
        assertEquals(0.68, ClientConfig.ADVENTURE_HUD_SCREEN_Y.get());
    }
}
