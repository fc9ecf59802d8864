/*
 * Draws the adventure HUD panel. It collects a title plus the provider's text lines and sizes a
 * box from the widest text and the configured style. It then draws the background, text rows, up
 * to three bars and optional warnings top to bottom, advancing cursorY. Every colour passes
 * through applyAlpha with the same visibility, so the whole panel fades together, and visibility
 * also drives a small leftward slide. The height is fixed before any row is drawn, so the sizing
 * and drawing code must agree on padding, row heights and per-style extras.
 */
package com.welnenor.explorerskit.client.hud;

import com.welnenor.explorerskit.config.ClientConfig;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public final class AdventureHudRenderer {
    /**
     * Multiplied into the configured HUD scale, so a configured scale of 1.0 draws the panel at
     * 0.85.
     */
    private static final double GUI_SCALE_NORMALIZER = 0.85;

    private AdventureHudRenderer() {}

    public static void render(Minecraft minecraft, GuiGraphics graphics, int screenWidth, int screenHeight, float visibility) {
        AdventureHudData data = AdventureHudDataProvider.get(minecraft);
        AdventureHudStyle style = AdventureHudStyle.fromConfig(ClientConfig.ADVENTURE_HUD_STYLE.get());
        Font font = minecraft.f_91062_;
        List<Component> lines = new ArrayList<>();
        lines.add(Component.m_237115_("hud.explorerskit.title"));
        lines.addAll(data.lines());

        // 120 is the minimum text width. Any wider title or line raises it, and so does any
        // warning key's text plus 18.
        int contentWidth = 120;
        for (Component line : lines) {
            contentWidth = Math.max(contentWidth, font.m_92852_(line));
        }
        for (AdventureHudWarning warning : data.warnings()) {
            contentWidth = Math.max(contentWidth, font.m_92852_(Component.m_237115_(warning.translationKey())) + 18);
        }

        // A negative percent from the provider means that bar is absent. Each present bar adds 5
        // to the height and is drawn in the fixed order durability, inventory, backpack.
        boolean hasDurabilityBar = data.durabilityPercent() >= 0.0D;
        boolean hasInventoryBar = data.inventoryUsedPercent() >= 0.0D;
        boolean hasBackpackBar = data.backpackUsedPercent() >= 0.0D;
        int barCount = (hasDurabilityBar ? 1 : 0) + (hasInventoryBar ? 1 : 0) + (hasBackpackBar ? 1 : 0);
        int padding = style == AdventureHudStyle.COMPACT ? 6 : 8;
        int rowHeight = style == AdventureHudStyle.TECHNICAL ? 9 : 10;
        // Warnings add height only when the config shows them.
        int warningCount = ClientConfig.ADVENTURE_HUD_SHOW_WARNINGS.get() ? data.warnings().size() : 0;
        // Example: COMPACT with contentWidth 120 gives 120 + 12 = 132, above its 122 floor.
        // TECHNICAL with the same text gives 120 + 16 + 8 = 144, so its 148 floor wins.
        int width = Math.max(style == AdventureHudStyle.TECHNICAL ? 148 : 122, contentWidth + padding * 2 + (style == AdventureHudStyle.TECHNICAL ? 8 : 0));
        // Example: COMPACT with the title, three data lines, two bars and one shown warning gives
        // 12 + 40 + 10 + 11 = 73. CLASSIC adds 5 because its title row advances 12 plus 2 after
        // the divider rather than one rowHeight.
        int height = padding * 2 + lines.size() * rowHeight + barCount * 5 + warningCount * 11 + (style == AdventureHudStyle.CLASSIC ? 5 : 0);
        double scale = ClientConfig.ADVENTURE_HUD_SCALE.get() * GUI_SCALE_NORMALIZER;
        // Position is given in screen space, so divide by the pose scale applied below
        int x = (int) (screenWidth * ClientConfig.ADVENTURE_HUD_SCREEN_X.get() / scale);
        int y = (int) (screenHeight * ClientConfig.ADVENTURE_HUD_SCREEN_Y.get() / scale);
        // Zero when fully visible. At visibility 0.5 the panel moves 5 units left, and at 0 it
        // moves 10.
        int slide = Math.round((1.0F - visibility) * 10.0F);

        // The first and last pose calls bracket all drawing in this method, so the scale and slide
        // apply to the background, text, bars and warnings alike.
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_85841_((float) scale, (float) scale, 1.0F);
        graphics.m_280168_().m_252880_(-slide, 0.0F, 0.0F);
        drawBackground(graphics, x, y, width, height, style, visibility);

        int cursorY = y + padding;
        boolean shadow = ClientConfig.ADVENTURE_HUD_TEXT_SHADOW.get();
        int titleColor = applyAlpha(style == AdventureHudStyle.TECHNICAL ? 0xFF8BE9FD : 0xFFFFFFFF, visibility);
        int textColor = applyAlpha(style == AdventureHudStyle.TECHNICAL ? 0xFFBFEFFF : 0xFFDDE7F0, visibility);
        int warnColor = applyAlpha(style == AdventureHudStyle.TECHNICAL ? 0xFFFFE08A : 0xFFFFB86B, visibility);

        // lines.get(0) is always the title added above, which is why it gets titleColor and the
        // row loop below starts at index 1.
        graphics.m_280614_(font, lines.get(0), x + padding, cursorY, titleColor, shadow);
        // CLASSIC advances 12, draws a one-pixel divider just above the cursor, then moves 2 more.
        // Other styles advance rowHeight + 1.
        cursorY += style == AdventureHudStyle.CLASSIC ? 12 : rowHeight + 1;
        if (style == AdventureHudStyle.CLASSIC) {
            graphics.m_280509_(x + padding, cursorY - 2, x + width - padding, cursorY - 1, applyAlpha(0x668BE9FD, visibility));
            cursorY += 2;
        }

        for (int index = 1; index < lines.size(); index++) {
            // TECHNICAL indents text by 5, leaving room for the small square marker drawn at the
            // left of each row.
            int lineX = x + padding + (style == AdventureHudStyle.TECHNICAL ? 5 : 0);
            if (style == AdventureHudStyle.TECHNICAL) {
                graphics.m_280509_(x + padding, cursorY + 3, x + padding + 2, cursorY + 5, applyAlpha(0xFF8BE9FD, visibility));
            }
            graphics.m_280614_(font, lines.get(index), lineX, cursorY, textColor, shadow);
            cursorY += rowHeight;
        }

        if (hasDurabilityBar) {
            // Each bar spans the inner width, which is width minus both paddings. Only durability
            // switches to lowColor under the threshold; inventory and backpack pass the same
            // colour twice.
            drawBar(graphics, x + padding, cursorY, width - padding * 2, data.durabilityPercent(), 0xFF22C55E, 0xFFEF4444, true, visibility);
            cursorY += 5;
        }
        if (hasInventoryBar) {
            drawBar(graphics, x + padding, cursorY, width - padding * 2, data.inventoryUsedPercent(), 0xFFFACC15, 0xFFFACC15, false, visibility);
            cursorY += 5;
        }
        if (hasBackpackBar) {
            drawBar(graphics, x + padding, cursorY, width - padding * 2, data.backpackUsedPercent(), 0xFF38BDF8, 0xFF38BDF8, false, visibility);
            cursorY += 5;
        }

        if (ClientConfig.ADVENTURE_HUD_SHOW_WARNINGS.get()) {
            for (AdventureHudWarning warning : data.warnings()) {
                // Priority 3 or more gives [HIGH], exactly 2 gives [MED] and anything else gives
                // [LOW]. COMPACT ignores this and always uses [!].
                MutableComponent prefix = warning.priority() >= 3
                        ? Component.m_237113_("[HIGH] ")
                        : warning.priority() == 2
                        ? Component.m_237113_("[MED] ")
                        : Component.m_237113_("[LOW] ");
                Component warningLine = style == AdventureHudStyle.COMPACT
                        ? Component.m_237113_("[!] ").m_7220_(Component.m_237115_(warning.translationKey()))
                        : prefix.m_7220_(Component.m_237115_(warning.translationKey()));
                graphics.m_280614_(font, warningLine, x + padding, cursorY, warnColor, shadow);
                // 11 per warning matches the warningCount * 11 reserved in height.
                cursorY += 11;
            }
        }
        graphics.m_280168_().m_85849_();
    }

    private static void drawBackground(GuiGraphics graphics, int x, int y, int width, int height, AdventureHudStyle style, float visibility) {
        // Example: opacity 0.6 at full visibility gives round(153.0) = 153. When alpha is zero,
        // nothing is drawn at all, including the accent and border lines.
        int alpha = (int) Math.round(ClientConfig.ADVENTURE_HUD_BACKGROUND_OPACITY.get() * visibility * 255.0D) & 0xFF;
        if (alpha <= 0) return;
        int base = style == AdventureHudStyle.CLASSIC ? 0x101827 : style == AdventureHudStyle.TECHNICAL ? 0x06121C : 0x0B1020;
        int background = (alpha << 24) | base;
        graphics.m_280509_(x, y, x + width, y + height, background);

        // A one-pixel accent line along the top appears in every style. Non-COMPACT styles also
        // get one-pixel bottom, left and right edges.
        int accent = style == AdventureHudStyle.TECHNICAL ? 0xAA8BE9FD : 0x66FFFFFF;
        graphics.m_280509_(x, y, x + width, y + 1, applyAlpha(accent, visibility));
        if (style != AdventureHudStyle.COMPACT) {
            graphics.m_280509_(x, y + height - 1, x + width, y + height, applyAlpha(0x663B4A61, visibility));
            graphics.m_280509_(x, y, x + 1, y + height, applyAlpha(0x663B4A61, visibility));
            graphics.m_280509_(x + width - 1, y, x + width, y + height, applyAlpha(0x663B4A61, visibility));
        }
        // Two L-shaped corner marks with 14-pixel arms, inset by 4, at the top-left and
        // bottom-right.
        if (style == AdventureHudStyle.TECHNICAL) {
            graphics.m_280509_(x + 4, y + 4, x + 18, y + 5, applyAlpha(0x668BE9FD, visibility));
            graphics.m_280509_(x + 4, y + 4, x + 5, y + 18, applyAlpha(0x668BE9FD, visibility));
            graphics.m_280509_(x + width - 18, y + height - 5, x + width - 4, y + height - 4, applyAlpha(0x668BE9FD, visibility));
            graphics.m_280509_(x + width - 5, y + height - 18, x + width - 4, y + height - 4, applyAlpha(0x668BE9FD, visibility));
        }
    }

    private static void drawBar(GuiGraphics graphics, int x, int y, int width, double percent, int fillColor, int lowColor, boolean lowThreshold, float visibility) {
        // Clamping to 0..1 means out-of-range percents give an empty or full bar.
        double clamped = Math.max(0.0D, Math.min(1.0D, percent));
        int color = (lowThreshold && clamped <= ClientConfig.ADVENTURE_HUD_LOW_DURABILITY_THRESHOLD.get()) ? lowColor : fillColor;
        // Example: width 120 at 0.25 fills round(30.0) = 30. A fill that rounds to 0 draws only
        // the dark track.
        int filled = (int) Math.round(width * clamped);
        graphics.m_280509_(x, y, x + width, y + 3, applyAlpha(0xAA111827, visibility));
        if (filled > 0) {
            graphics.m_280509_(x, y, x + filled, y + 3, applyAlpha(color, visibility));
        }
    }

    private static int applyAlpha(int color, float visibility) {
        // Example: 0x66 (102) at visibility 0.5 becomes round(51.0) = 51. The result is clamped to
        // 0..255, and the RGB bytes are kept as given.
        int alpha = (color >>> 24) & 0xFF;
        // Colours given without an alpha byte are treated as fully opaque
        if (alpha == 0 && (color & 0xFF000000) == 0) {
            alpha = 0xFF;
        }
        int adjusted = Math.max(0, Math.min(255, Math.round(alpha * visibility)));
        return (adjusted << 24) | (color & 0x00FFFFFF);
    }
}
