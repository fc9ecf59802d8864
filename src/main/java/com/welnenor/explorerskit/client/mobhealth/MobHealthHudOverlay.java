/*
 * Draws a scaled information box for the entity that MobHealthTargeting currently holds, on an
 * overlay registered above all others. Each frame, render reads the target, checks
 * MobHealthHudState.canRender and then builds the box. The box holds an optional name, a health
 * bar and config-selected text lines for health, type, distance and effects. The box is sized from
 * the widest line and clamped to a width range. In debug mode the first frame after a target
 * change is logged.
 */
package com.welnenor.explorerskit.client.mobhealth;

import com.welnenor.explorerskit.ExplorerKitMod;
import com.welnenor.explorerskit.config.ClientConfig;
import com.welnenor.explorerskit.config.CommonConfig;
import com.welnenor.explorerskit.entity.EntityClassification;
import com.welnenor.explorerskit.entity.EntityClassificationUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;

public final class MobHealthHudOverlay {
    /**
     * Folds a 0.75 factor into the user-configured scale, so a config scale of 1.0 draws at 0.75.
     */
    private static final double GUI_SCALE_NORMALIZER = 0.75D;

    /**
     * UUID of the last logged target, kept across frames so the log fires only when the target
     * changes.
     */
    private static UUID lastRenderedLogTarget;

    private MobHealthHudOverlay() {
    }

    public static void register(RegisterGuiOverlaysEvent event) {
        // The overlay id "mob_health_hud" and the above-all position set where Forge places it
        // among the other GUI overlays.
        event.registerAboveAll("mob_health_hud", MobHealthHudOverlay::render);
    }

    private static void render(ForgeGui gui, GuiGraphics graphics, float partialTick, int screenWidth, int screenHeight) {
        Minecraft minecraft = Minecraft.m_91087_();
        LivingEntity target = MobHealthTargeting.getCurrentTarget();
        if (target == null
                || !MobHealthHudState.canRender(minecraft)
                || minecraft.f_91074_ == null) {
            return;
        }

        // The target comes from the tick-driven targeting state, not from a lookup made inside the
        // frame.
        renderHud(graphics, minecraft.f_91062_, target, minecraft.f_91074_.m_20270_(target), screenWidth, screenHeight);
        logRenderedTarget(target);
    }

    private static void renderHud(
            GuiGraphics graphics,
            Font font,
            LivingEntity target,
            float distance,
            int screenWidth,
            int screenHeight) {
        double scale = ClientConfig.MOB_HEALTH_HUD_SCALE.get() * GUI_SCALE_NORMALIZER;
        List<Component> lines = buildInfoLines(target, distance);

        // Text is measured before any scaling, and it is drawn inside the scaled pose, so widths
        // stay in the same units as the box.
        int contentWidth = ClientConfig.MOB_HEALTH_HUD_SHOW_NAME.get()
                ? font.m_92852_(target.m_5446_())
                : 0;
        for (Component line : lines) {
            contentWidth = Math.max(contentWidth, font.m_92852_(line));
        }

        // Adds 22 padding and clamps to 128..178, so content of 80 gives 128 and content of 200
        // gives 178; longer text can overflow the box.
        int boxWidth = Math.max(128, Math.min(178, contentWidth + 22));
        int barWidth = boxWidth - 28;
        int barHeight = 6;
        int stackedLines = lines.size() + (ClientConfig.MOB_HEALTH_HUD_SHOW_NAME.get() ? 1 : 0);
        // Every stacked line adds 10 to a base of 29, so a name plus two info lines gives 29 + 3 *
        // 10 = 59.
        int boxHeight = 29 + stackedLines * 10;

        // The screen fraction is divided by scale because drawing happens after the pose is
        // scaled: width 400, fraction 0.5 and scale 0.75 give 266, which lands at about 200 on
        // screen.
        int baseX = (int) (screenWidth * ClientConfig.MOB_HEALTH_HUD_SCREEN_X.get() / scale);
        int baseY = (int) (screenHeight * ClientConfig.MOB_HEALTH_HUD_SCREEN_Y.get() / scale);
        int x = baseX - boxWidth / 2;
        int y = baseY;

        // All drawing up to the matching call at the end of the method is in scaled units, so the
        // two calls must stay paired.
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_85841_((float) scale, (float) scale, 1.0F);
        graphics.m_280509_(x, y, x + boxWidth, y + boxHeight, 0xAA0B1020);
        graphics.m_280509_(x + 1, y + 1, x + boxWidth - 1, y + boxHeight - 1, 0x88172130);

        int textY = y + 6;
        if (ClientConfig.MOB_HEALTH_HUD_SHOW_NAME.get()) {
            graphics.m_280653_(font, target.m_5446_(), x + boxWidth / 2, textY, 0xFFFFFF);
            textY += 11;
        }

        // The bar is centred in the box because its width is boxWidth - 28, which leaves 14 on
        // each side.
        renderHealthBar(graphics, target, x + (boxWidth - barWidth) / 2, textY, barWidth, barHeight);
        textY += 10;

        for (Component line : lines) {
            graphics.m_280653_(font, line, x + boxWidth / 2, textY, 0xD7E3EA);
            textY += 10;
        }

        graphics.m_280168_().m_85849_();
    }

    private static void renderHealthBar(GuiGraphics graphics, LivingEntity target, int x, int y, int width, int height) {
        // A minimum max health of 1 avoids division by zero, and percent is capped at 1 so the
        // fill never passes the border.
        float maxHealth = Math.max(1.0F, target.m_21233_());
        float health = Math.max(0.0F, target.m_21223_());
        float percent = Math.min(1.0F, health / maxHealth);
        // Fills inside a one-pixel border: width 100 at 15/20 health gives round(98 * 0.75) = 74.
        int filledWidth = Math.round((width - 2) * percent);
        int color = healthColor(percent);

        graphics.m_280509_(x, y, x + width, y + height, 0xFF111827);
        if (filledWidth > 0) {
            graphics.m_280509_(x + 1, y + 1, x + 1 + filledWidth, y + height - 1, color);
        }
        graphics.m_280509_(x, y, x + width, y + 1, 0x66FFFFFF);
    }

    /**
     * Health numbers and percentage merge into one line when both are on; the other lines are each
     * added only if their own flag is set.
     */
    private static List<Component> buildInfoLines(LivingEntity target, float distance) {
        List<Component> lines = new ArrayList<>();
        float maxHealth = Math.max(1.0F, target.m_21233_());
        float health = Math.max(0.0F, target.m_21223_());
        // Unlike the bar, this percentage is not capped, so health above the maximum prints over
        // 100.
        float percent = health / maxHealth * 100.0F;

        if (ClientConfig.MOB_HEALTH_HUD_SHOW_HEALTH_NUMBERS.get() && ClientConfig.MOB_HEALTH_HUD_SHOW_PERCENTAGE.get()) {
            lines.add(Component.m_237113_(String.format(Locale.US, "%.1f / %.1f HP  -  %.0f%%", health, maxHealth, percent)));
        } else if (ClientConfig.MOB_HEALTH_HUD_SHOW_HEALTH_NUMBERS.get()) {
            lines.add(Component.m_237110_("hud.explorerskit.hp", health, maxHealth));
        } else if (ClientConfig.MOB_HEALTH_HUD_SHOW_PERCENTAGE.get()) {
            lines.add(Component.m_237110_("hud.explorerskit.percent", percent));
        }

        if (ClientConfig.MOB_HEALTH_HUD_SHOW_ENTITY_TYPE.get()) {
            EntityClassification classification = EntityClassificationUtil.classify(target);
            lines.add(Component.m_237110_("hud.explorerskit.type", classification.displayName()));
        }

        if (ClientConfig.MOB_HEALTH_HUD_SHOW_DISTANCE.get()) {
            lines.add(Component.m_237110_("hud.explorerskit.distance", distance));
        }

        if (ClientConfig.MOB_HEALTH_HUD_SHOW_EFFECTS.get()) {
            Component effects = buildEffectsLine(target);
            if (effects != null) {
                lines.add(Component.m_237110_("hud.explorerskit.effects", effects));
            }
        }

        return lines;
    }

    /**
     * Lists at most four entries in this order: burning first, then active effects, then frozen
     * only if space is left. On fire with five effects, it keeps fire plus three effects and drops
     * frozen.
     */
    private static Component buildEffectsLine(LivingEntity target) {
        List<Component> effects = new ArrayList<>();
        if (target.m_6060_()) {
            effects.add(Component.m_237115_("hud.explorerskit.effect.fire"));
        }

        for (MobEffectInstance effectInstance : target.m_21220_()) {
            if (effects.size() >= 4) {
                break;
            }
            effects.add(Component.m_237115_(effectInstance.m_19544_().m_19481_()));
        }

        if (target.m_146888_() > 0 && effects.size() < 4) {
            effects.add(Component.m_237115_("hud.explorerskit.effect.frozen"));
        }

        // Returning null lets buildInfoLines leave out the effects line entirely.
        if (effects.isEmpty()) {
            return null;
        }

        MutableComponent joined = Component.m_237119_();
        for (int index = 0; index < effects.size(); index++) {
            if (index > 0) {
                joined.m_130946_(", ");
            }
            joined.m_7220_(effects.get(index));
        }
        return joined;
    }

    /**
     * Above 0.60 gives the first colour, 0.30 to 0.60 inclusive the second, and below 0.30 the
     * last; exactly 0.60 falls in the middle band.
     */
    private static int healthColor(float percent) {
        if (percent > 0.60F) {
            return 0xFF22C55E;
        }
        if (percent >= 0.30F) {
            return 0xFFF59E0B;
        }
        return 0xFFEF4444;
    }

    /**
     * Runs only in debug mode and logs once for each change of target UUID, not on every frame.
     */
    private static void logRenderedTarget(LivingEntity target) {
        if (!CommonConfig.DEBUG_MODE.get()) {
            return;
        }

        UUID targetId = target.m_20148_();
        if (!targetId.equals(lastRenderedLogTarget)) {
            lastRenderedLogTarget = targetId;
            ExplorerKitMod.LOGGER.info("Mob Health HUD rendered for: {}", target.m_5446_().getString());
        }
    }
}
