/*
 * Keeps the 64×64 ARGB color grid for the minimap, centered on the coordinates read from f_91074_,
 * and refills it from MinimapTerrainSampler when its inputs change. rebuildIfNeeded compares
 * position, range, cave vertical range, mode, dimension and elapsed ticks against the last build.
 * Low-performance mode raises the movement thresholds, enforces an interval of at least 25 ticks
 * and samples every second pixel on each axis, copying each sample into a 2×2 block. clear resets
 * the stored inputs and also calls clear on MinimapTerrainColumnCache and MinimapEntityTracker.
 */
package com.welnenor.explorerskit.client.minimap;

import com.welnenor.explorerskit.ExplorerKitMod;
import com.welnenor.explorerskit.config.ClientConfig;
import com.welnenor.explorerskit.config.CommonConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public final class MinimapDataCache {
    public static final int RESOLUTION = 64;
    /**
     * Row-major like the fullscreen grid. Only rebuild, through fillStride, writes to it; colors()
     * exposes it directly.
     */
    private static final int[] COLORS = new int[RESOLUTION * RESOLUTION];
    private static int centerX = Integer.MIN_VALUE;
    private static int centerZ = Integer.MIN_VALUE;
    private static int cachedRange = -1;
    private static long lastBuildTick = Long.MIN_VALUE;
    private static ResourceKey<Level> dimension;
    private static MinimapMode cachedMode;
    private static int centerY = Integer.MIN_VALUE;
    private static int cachedCaveVerticalRange = -1;

    private MinimapDataCache() {
    }

    public static int[] colors() {
        return COLORS;
    }

    public static void rebuildIfNeeded(Minecraft minecraft) {
        if (minecraft.f_91074_ == null || minecraft.f_91073_ == null) {
            return;
        }
        int currentX = minecraft.f_91074_.m_146903_();
        int currentY = minecraft.f_91074_.m_146904_();
        int currentZ = minecraft.f_91074_.m_146907_();
        int range = ClientConfig.MINIMAP_RANGE.get();
        int caveVerticalRange = ClientConfig.MINIMAP_CAVE_VERTICAL_RANGE.get();
        MinimapMode mode = MinimapState.mode();
        long tick = minecraft.f_91073_.m_46467_();
        ResourceKey<Level> currentDimension = minecraft.f_91073_.m_46472_();
        boolean dimensionChanged = dimension == null || !dimension.equals(currentDimension);
        boolean lowPerformance = ClientConfig.MINIMAP_LOW_PERFORMANCE_MODE.get();
        // Horizontal threshold is 2 normally and 4 in low-performance mode. The vertical
        // threshold, 1 or 2, only counts in cave mode.
        int moveThreshold = lowPerformance ? 4 : 2;
        int yMoveThreshold = lowPerformance ? 2 : 1;
        // Low-performance mode lifts the interval to at least 25 ticks: a configured 10 becomes
        // 25, while a configured 40 stays 40.
        int updateInterval = lowPerformance
                ? Math.max(ClientConfig.MINIMAP_UPDATE_INTERVAL_TICKS.get(), 25)
                : ClientConfig.MINIMAP_UPDATE_INTERVAL_TICKS.get();
        boolean moved = Math.abs(currentX - centerX) >= moveThreshold
                || Math.abs(currentZ - centerZ) >= moveThreshold
                || mode == MinimapMode.CAVE && Math.abs(currentY - centerY) >= yMoveThreshold;
        boolean timed = tick - lastBuildTick >= updateInterval;
        boolean rangeChanged = cachedRange != range;
        boolean modeChanged = cachedMode != mode;
        boolean caveRangeChanged = cachedCaveVerticalRange != caveVerticalRange;
        // Any single trigger is enough to rebuild; all cached inputs are then overwritten together
        // before sampling.
        if (!dimensionChanged && !moved && !timed && !rangeChanged && !modeChanged && !caveRangeChanged) {
            return;
        }
        centerX = currentX;
        centerY = currentY;
        centerZ = currentZ;
        cachedRange = range;
        cachedMode = mode;
        cachedCaveVerticalRange = caveVerticalRange;
        lastBuildTick = tick;
        dimension = currentDimension;
        rebuild(minecraft.f_91073_, currentX, currentY, currentZ, range, caveVerticalRange, mode);
        if (CommonConfig.DEBUG_MODE.get()) {
            if (dimensionChanged) {
                ExplorerKitMod.LOGGER.info("MiniMap dimension changed: {}", currentDimension.m_135782_());
            }
            ExplorerKitMod.LOGGER.info("MiniMap cache rebuilt: mode {}, range {}, size {}", mode.name(), range, ClientConfig.MINIMAP_SIZE.get());
        }
    }

    public static void clear() {
        centerX = Integer.MIN_VALUE;
        centerY = Integer.MIN_VALUE;
        centerZ = Integer.MIN_VALUE;
        cachedRange = -1;
        cachedMode = null;
        cachedCaveVerticalRange = -1;
        lastBuildTick = Long.MIN_VALUE;
        dimension = null;
        MinimapTerrainColumnCache.clear();
        MinimapEntityTracker.clear();
    }

    private static void rebuild(ClientLevel level, int currentX, int currentY, int currentZ, int range, int caveVerticalRange, MinimapMode mode) {
        // With stride 2 only even pixelX and pixelZ are sampled: 32×32 = 1024 samples instead of
        // 4096, each filling its 2×2 block. The mapping matches the fullscreen cache. With
        // RESOLUTION 64 and range 32, pixel 0 gives -0.984375 * 32 = -31.5, which rounds to -31.
        int stride = ClientConfig.MINIMAP_LOW_PERFORMANCE_MODE.get() ? 2 : 1;
        for (int pixelZ = 0; pixelZ < RESOLUTION; pixelZ += stride) {
            double normalizedZ = ((pixelZ + 0.5D) / RESOLUTION) * 2.0D - 1.0D;
            int worldZ = currentZ + (int) Math.round(normalizedZ * range);
            for (int pixelX = 0; pixelX < RESOLUTION; pixelX += stride) {
                double normalizedX = ((pixelX + 0.5D) / RESOLUTION) * 2.0D - 1.0D;
                int worldX = currentX + (int) Math.round(normalizedX * range);
                int color = mode == MinimapMode.CAVE
                        ? MinimapTerrainSampler.sampleCave(level, worldX, worldZ, currentY, caveVerticalRange)
                        : MinimapTerrainSampler.sample(level, worldX, worldZ);
                fillStride(pixelX, pixelZ, stride, color);
            }
        }
    }

    /**
     * Writes color into the stride×stride square whose top-left is (pixelX, pixelZ). The Math.min
     * bounds keep the square inside the grid where pixel + stride would pass RESOLUTION. With
     * stride 1 it writes a single pixel.
     */
    private static void fillStride(int pixelX, int pixelZ, int stride, int color) {
        for (int y = pixelZ; y < Math.min(RESOLUTION, pixelZ + stride); y++) {
            for (int x = pixelX; x < Math.min(RESOLUTION, pixelX + stride); x++) {
                COLORS[y * RESOLUTION + x] = color;
            }
        }
    }
}
