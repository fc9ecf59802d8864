/*
 * Holds the HUD on/off flag and a fade value as static state shared by all callers. The fade eases
 * toward 1 when enabled and toward 0 when disabled, at 6 units per second. It advances only when
 * visibility(...) is called. shouldRender keeps the HUD drawing during a fade-out until the value
 * drops to 0.01 or below.
 */
package com.welnenor.explorerskit.client.hud;

import com.welnenor.explorerskit.ExplorerKitMod;
import com.welnenor.explorerskit.config.CommonConfig;

public final class AdventureHudState {
    private static final double FADE_SPEED_PER_SECOND = 6.0D;

    private static boolean enabled = true;
    private static double visibility = 1.0D;
    /**
     * Set at class load, so the first update measures from here, limited by the 0.1 s cap in
     * updateVisibility.
     */
    private static long lastUpdateNanos = System.nanoTime();

    private AdventureHudState() {}

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean shouldRender() {
        return enabled || visibility > 0.01D;
    }

    public static float visibility(float partialTick) {
        updateVisibility();
        return (float) visibility;
    }

    public static boolean toggle() {
        enabled = !enabled;
        logState();
        return enabled;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
        logState();
    }

    private static void logState() {
        if (CommonConfig.DEBUG_MODE.get()) {
            ExplorerKitMod.LOGGER.info("Adventure HUD toggled: {}", enabled ? "ON" : "OFF");
        }
    }

    private static void updateVisibility() {
        long now = System.nanoTime();
        // The 0.1 s cap means one call moves at most 0.6. A 16 ms frame moves 0.096, so a full
        // fade takes about a sixth of a second.
        double elapsed = Math.min(0.1D, (now - lastUpdateNanos) / 1_000_000_000.0D);
        lastUpdateNanos = now;
        double target = enabled ? 1.0D : 0.0D;
        double step = elapsed * FADE_SPEED_PER_SECOND;
        if (visibility < target) {
            visibility = Math.min(target, visibility + step);
        } else if (visibility > target) {
            visibility = Math.max(target, visibility - step);
        }
    }
}
