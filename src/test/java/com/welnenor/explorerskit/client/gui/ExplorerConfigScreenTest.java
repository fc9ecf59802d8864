/*
 * Drives ExplorerConfigScreen by clicking its tabs and widgets by label, and by clicking points
 * along its first slider. It opens the screen with a null parent after a player logs in. Each
 * change is read straight back from ClientConfig or CommonConfig, so the test can see it applied
 * at once. SettingsSnapshot is a field, so it is taken before each test runs, and close() restores
 * every value afterwards.
 */
package com.welnenor.explorerskit.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welnenor.explorerskit.config.ClientConfig;
import com.welnenor.explorerskit.config.CommonConfig;

import host.GameHost;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ExplorerConfigScreenTest {
    private final GameHost host = GameHost.get();
    private final Minecraft minecraft = Minecraft.m_91087_();
    /**
     * JUnit makes a new instance per test, so this snapshot is taken before open() and before
     * anything changes.
     */
    private final SettingsSnapshot settings = new SettingsSnapshot();
    private ServerPlayer player;

    @BeforeEach
    void open() {
        player = host.login("Tuner");
        minecraft.m_91152_(new ExplorerConfigScreen(null));
    }

    @AfterEach
    void close() {
        host.logout(player);
        settings.restore();
    }

    private void slide(double fraction) {
        AbstractSliderButton slider = minecraft.f_91080_.renderables().stream().filter(AbstractSliderButton.class::isInstance)
                .map(AbstractSliderButton.class::cast).findFirst().orElseThrow();
        // Clicks the first slider at a fraction of its track, which keeps 4 pixels at each end:
        // 0.0 hits x + 4, 1.0 hits x + width − 4, and 0.5 hits the middle.
        minecraft.f_91080_.m_6375_(slider.m_252754_() + 4 + (slider.m_5711_() - 8) * fraction, slider.m_252907_() + 1, 0);
    }

    @Test
    void togglesChoicesAndSlidersChangeTheRunningConfig() {
        host.click("Adventure HUD");
        // The toggle shows ON, so clicking it turns the HUD off.
        host.click("ON");
        assertFalse(ClientConfig.ADVENTURE_HUD_ENABLED.get());
        host.click("Compact");
        // Clicking the button showing Compact steps the style on to CLASSIC.
        assertEquals("CLASSIC", ClientConfig.ADVENTURE_HUD_STYLE.get());
        slide(0.5);
        assertEquals(1.3, ClientConfig.ADVENTURE_HUD_SCALE.get());
    }

    @Test
    void presetsSliderRangesAndResettingOneSection() {
        host.click("Presets");
        List<GuiGraphics.DrawnText> texts = host.drawScreen().texts();
        GuiGraphics.DrawnText note = texts.stream().filter(text -> text.text().equals("Selected preset: Balanced")).findFirst().orElseThrow();
        // Two texts count as overlapping when their y values differ by less than 9 and each starts
        // before the other ends, with ends taken from the font width; no other text may overlap
        // the preset note.
        assertTrue(texts.stream().noneMatch(text -> text != note && Math.abs(text.y() - note.y()) < 9
                && text.x() < note.x() + minecraft.f_91062_.m_92895_(note.text()) && note.x() < text.x() + minecraft.f_91062_.m_92895_(text.text())));
        // The fifth Select button picks the fifth preset; the test expects low-performance
        // minimap, TECHNICAL style, a 30-tick pickup cooldown and a 64 minimap size.
        Button fifth = minecraft.f_91080_.renderables().stream().filter(widget -> widget instanceof Button button && button.m_6035_().getString().equals("Select"))
                .skip(4).map(Button.class::cast).findFirst().orElseThrow();
        minecraft.f_91080_.m_6375_(fifth.m_252754_() + 1, fifth.m_252907_() + 1, 0);
        host.click("Apply Preset");
        assertTrue(ClientConfig.MINIMAP_LOW_PERFORMANCE_MODE.get());
        assertEquals("TECHNICAL", ClientConfig.ADVENTURE_HUD_STYLE.get());
        assertEquals(30, CommonConfig.BACKPACK_AUTO_PICKUP_COOLDOWN_TICKS.get());
        assertEquals(64, ClientConfig.MINIMAP_SIZE.get());
        assertEquals("message.explorerskit.preset_applied",
                ((MutableComponent) minecraft.f_91074_.messages().get(minecraft.f_91074_.messages().size() - 1)).key());

        host.click("Backpacks");
        slide(1.0);
        assertEquals(6, CommonConfig.BASIC_BACKPACK_ROWS.get());
        slide(0.0);
        assertEquals(1, CommonConfig.BASIC_BACKPACK_ROWS.get());
        slide(0.5);
        // Rows run from 1 to 6, so half the track is 1 + 0.5 × 5 = 3.5, which the test expects to
        // land on 4.
        assertEquals(4, CommonConfig.BASIC_BACKPACK_ROWS.get());
        CommonConfig.GOLD_BACKPACK_ROWS.set(2);
        // Reset Section only resets the open Backpacks section: basic rows go back to 3 and gold
        // rows to 5, while the preset's HUD style stays.
        host.click("Reset Section");
        assertEquals(3, CommonConfig.BASIC_BACKPACK_ROWS.get());
        assertEquals(5, CommonConfig.GOLD_BACKPACK_ROWS.get());
        assertEquals("TECHNICAL", ClientConfig.ADVENTURE_HUD_STYLE.get());

        host.click("Presets");
        host.click("Reset Section");
        // Resetting the Presets section restores the HUD style to COMPACT and turns
        // low-performance mode off.
        assertEquals("COMPACT", ClientConfig.ADVENTURE_HUD_STYLE.get());
        assertFalse(ClientConfig.MINIMAP_LOW_PERFORMANCE_MODE.get());
    }
}
