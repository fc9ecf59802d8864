/*
 * Builds the list of map markers for entities near f_91074_ and reuses it between scans. collect
 * checks the config switches and marker limit, then asks needsEntityScan whether tick, position,
 * ranges or mode changed enough; if not, it returns the cached list. A scan queries f_91073_ for
 * entities in a box around f_91074_ and filters them by vertical distance and a horizontal circle.
 * Each survivor is mapped through pointFor to a color and icon by classification, and the result
 * is stored together with the inputs used. clear resets everything, so the next collect call that
 * reaches needsEntityScan rescans.
 */
package com.welnenor.explorerskit.client.minimap;

import com.welnenor.explorerskit.config.ClientConfig;
import com.welnenor.explorerskit.entity.EntityClassification;
import com.welnenor.explorerskit.entity.EntityClassificationUtil;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public final class MinimapEntityTracker {
    /**
     * Always an unmodifiable list (List.of or List.copyOf), so callers cannot change the cache
     * through a returned list.
     */
    private static List<MinimapPoint> cachedPoints = List.of();
    private static long lastScanTick = Long.MIN_VALUE;
    private static int lastPlayerX = Integer.MIN_VALUE;
    private static int lastPlayerY = Integer.MIN_VALUE;
    private static int lastPlayerZ = Integer.MIN_VALUE;
    private static int lastRange = -1;
    private static int lastVerticalRange = -1;
    private static MinimapMode lastMode;

    private MinimapEntityTracker() {
    }

    public static List<MinimapPoint> collect(Minecraft minecraft, int range) {
        if (minecraft.f_91073_ == null || minecraft.f_91074_ == null || !ClientConfig.MINIMAP_SHOW_MOBS.get()) {
            return List.of();
        }
        List<MinimapPoint> points = new ArrayList<>();
        // Checked before the cache, so a limit of 0 or less returns an empty list without reading
        // or refreshing cachedPoints.
        int maxMarkers = effectiveMaxMarkers();
        if (maxMarkers <= 0) {
            return List.of();
        }
        // Cave mode uses the same vertical window that cave terrain sampling gets from
        // MINIMAP_CAVE_VERTICAL_RANGE.
        int verticalRange = MinimapState.isCaveMode()
                ? ClientConfig.MINIMAP_CAVE_VERTICAL_RANGE.get()
                : ClientConfig.MINIMAP_ENTITY_VERTICAL_RANGE.get();
        // Cached points keep the dx/dz offsets measured at their scan. Until a threshold triggers
        // a rescan, they are not shifted for smaller movements of f_91074_ or of the entities.
        if (!needsEntityScan(minecraft, range, verticalRange)) {
            return cachedPoints;
        }
        double playerY = minecraft.f_91074_.m_20186_();
        // The box query only pre-filters. The loop below re-checks exact vertical distance and
        // trims the box's corners with a circular range test.
        List<Entity> entities = minecraft.f_91073_.m_6249_(
                minecraft.f_91074_,
                minecraft.f_91074_.m_20191_().m_82377_(range, verticalRange, range),
                Entity::m_6084_
        );

        int scanned = 0;
        for (Entity entity : entities) {
            scanned++;
            // scanned counts every visited entity, including skipped ones, so effectiveMaxScan
            // caps the work per scan even when few markers result. For example, a cap of 96 stops
            // after the 96th entity. The loop also stops once maxMarkers points are collected.
            if (scanned > effectiveMaxScan() || points.size() >= maxMarkers) {
                break;
            }
            // Skips f_91074_ itself, entities for which m_20145_ is true, and entities whose Y
            // differs by more than verticalRange.
            if (entity == minecraft.f_91074_ || entity.m_20145_() || Math.abs(entity.m_20186_() - playerY) > verticalRange) {
                continue;
            }
            MinimapPoint point = pointFor(entity);
            if (point == null) {
                continue;
            }
            double dx = entity.m_20185_() - minecraft.f_91074_.m_20185_();
            double dz = entity.m_20189_() - minecraft.f_91074_.m_20189_();
            // Compares squared distances, which avoids a square root; range 64 gives a limit of
            // 4096. Only color and icon are taken from the template point, and the label is always
            // null.
            if (dx * dx + dz * dz <= range * range) {
                points.add(new MinimapPoint(dx, dz, point.color(), null, point.icon()));
            }
        }
        // Only a completed scan updates these fields; the early returns above leave the previous
        // cache and inputs untouched.
        cachedPoints = List.copyOf(points);
        lastScanTick = minecraft.f_91073_.m_46467_();
        lastPlayerX = minecraft.f_91074_.m_146903_();
        lastPlayerY = minecraft.f_91074_.m_146904_();
        lastPlayerZ = minecraft.f_91074_.m_146907_();
        lastRange = range;
        lastVerticalRange = verticalRange;
        lastMode = MinimapState.mode();
        return cachedPoints;
    }

    public static void clear() {
        cachedPoints = List.of();
        lastScanTick = Long.MIN_VALUE;
        lastPlayerX = Integer.MIN_VALUE;
        lastPlayerY = Integer.MIN_VALUE;
        lastPlayerZ = Integer.MIN_VALUE;
        lastRange = -1;
        lastVerticalRange = -1;
        lastMode = null;
    }

    /**
     * The first call after clear, with lastScanTick at its sentinel, always scans. That test also
     * keeps tick - Long.MIN_VALUE from being computed. Otherwise any trigger causes a rescan:
     * enough elapsed ticks (at least 20 in low-performance mode), movement of 2 (or 4) on any axis
     * including Y in either mode, or a changed range, vertical range or mode.
     */
    private static boolean needsEntityScan(Minecraft minecraft, int range, int verticalRange) {
        if (minecraft.f_91073_ == null || minecraft.f_91074_ == null) {
            return false;
        }
        boolean lowPerformance = ClientConfig.MINIMAP_LOW_PERFORMANCE_MODE.get();
        int moveThreshold = lowPerformance ? 4 : 2;
        int yMoveThreshold = lowPerformance ? 4 : 2;
        int updateInterval = lowPerformance
                ? Math.max(ClientConfig.MINIMAP_ENTITY_UPDATE_INTERVAL_TICKS.get(), 20)
                : ClientConfig.MINIMAP_ENTITY_UPDATE_INTERVAL_TICKS.get();
        long tick = minecraft.f_91073_.m_46467_();
        if (lastScanTick == Long.MIN_VALUE) {
            return true;
        }
        return tick - lastScanTick >= updateInterval
                || Math.abs(minecraft.f_91074_.m_146903_() - lastPlayerX) >= moveThreshold
                || Math.abs(minecraft.f_91074_.m_146904_() - lastPlayerY) >= yMoveThreshold
                || Math.abs(minecraft.f_91074_.m_146907_() - lastPlayerZ) >= moveThreshold
                || range != lastRange
                || verticalRange != lastVerticalRange
                || lastMode != MinimapState.mode();
    }

    /**
     * Low-performance mode caps markers at 32: a configured 50 becomes 32, while 10 stays 10.
     * effectiveMaxScan below caps scans at 96 in the same way.
     */
    private static int effectiveMaxMarkers() {
        int configured = ClientConfig.MINIMAP_MAX_ENTITY_MARKERS.get();
        return ClientConfig.MINIMAP_LOW_PERFORMANCE_MODE.get() ? Math.min(configured, 32) : configured;
    }

    private static int effectiveMaxScan() {
        int configured = ClientConfig.MINIMAP_MAX_ENTITY_SCAN.get();
        return ClientConfig.MINIMAP_LOW_PERFORMANCE_MODE.get() ? Math.min(configured, 96) : configured;
    }

    /**
     * Returns a template whose offsets are 0, or null when the entity should not be shown. Player
     * is tested first, so players are never classified. BOSS shares the hostile toggle. A
     * RuntimeException from classification also yields null, so a failing entity is skipped
     * instead of aborting the scan.
     */
    private static MinimapPoint pointFor(Entity entity) {
        try {
            if (entity instanceof Player) {
                return ClientConfig.MINIMAP_SHOW_PLAYERS.get()
                        ? new MinimapPoint(0.0D, 0.0D, 0xFF38BDF8, null, MinimapPointIcon.PLAYER_HEAD)
                        : null;
            }
            if (!(entity instanceof LivingEntity living)) {
                return null;
            }
            EntityClassification classification = EntityClassificationUtil.classify(living);
            return switch (classification) {
                case HOSTILE -> ClientConfig.MINIMAP_SHOW_HOSTILE_MOBS.get()
                        ? new MinimapPoint(0.0D, 0.0D, 0xFFEF4444, null, MinimapPointIcon.HOSTILE_HEAD)
                        : null;
                case PASSIVE -> ClientConfig.MINIMAP_SHOW_PASSIVE_MOBS.get()
                        ? new MinimapPoint(0.0D, 0.0D, 0xFF22C55E, null, MinimapPointIcon.PASSIVE_HEAD)
                        : null;
                case NEUTRAL -> ClientConfig.MINIMAP_SHOW_NEUTRAL_MOBS.get()
                        ? new MinimapPoint(0.0D, 0.0D, 0xFFFACC15, null, MinimapPointIcon.NEUTRAL_HEAD)
                        : null;
                case BOSS -> ClientConfig.MINIMAP_SHOW_HOSTILE_MOBS.get()
                        ? new MinimapPoint(0.0D, 0.0D, 0xFFC084FC, null, MinimapPointIcon.BOSS_HEAD)
                        : null;
                case UNKNOWN -> ClientConfig.MINIMAP_SHOW_UNKNOWN_MOBS.get()
                        ? new MinimapPoint(0.0D, 0.0D, 0xFFE5E7EB, null, MinimapPointIcon.UNKNOWN_HEAD)
                        : null;
            };
        } catch (RuntimeException ignored) {
            return null;
        }
    }
}
