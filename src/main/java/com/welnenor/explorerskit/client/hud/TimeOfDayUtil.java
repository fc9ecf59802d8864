/*
 * Turns the level's tick value from m_46468_ into a day number, a 24-hour clock string and a
 * night-approaching flag, each based on a 24000-tick day.
 */
package com.welnenor.explorerskit.client.hud;

import java.util.Locale;

import net.minecraft.world.level.Level;

public final class TimeOfDayUtil {
    private TimeOfDayUtil() {}

    public static long day(Level level) {
        return level.m_46468_() / 24000L;
    }

    public static String clockTime(Level level) {
        long dayTime = level.m_46468_() % 24000L;
        // Tick 0 corresponds to 06:00
        long shifted = (dayTime + 6000L) % 24000L;
        int hours = (int) (shifted / 1000L);
        int minutes = (int) ((shifted % 1000L) * 60L / 1000L);
        return String.format(Locale.US, "%02d:%02d", hours, minutes);
    }

    public static boolean isNightApproaching(Level level) {
        long dayTime = level.m_46468_() % 24000L;
        // Covers ticks 12000 to 13500 inclusive, which clockTime shows as 18:00 to 19:30.
        return dayTime >= 12000L && dayTime <= 13500L;
    }
}
