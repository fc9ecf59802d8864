/*
 * Keeps one shared 128×128 grid of ARGB terrain colors that covers a square of world columns
 * around the coordinates read from f_91074_. rebuildIfNeeded compares the current position, config
 * values, mode, dimension and game tick with the values stored at the last build. If any of them
 * differs enough, it records the new values and refills the grid through MinimapTerrainSampler.
 * clear resets the stored values, so the next rebuildIfNeeded call that passes its null checks
 * sees a changed dimension and rebuilds. colors() hands out the live array, so readers see each
 * refill in place.
 */
package com.welnenor.explorerskit.client.minimap;

import com.welnenor.explorerskit.ExplorerKitMod;
import com.welnenor.explorerskit.config.ClientConfig;
import com.welnenor.explorerskit.config.CommonConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public final class FullscreenMapCache {
    public static final int RESOLUTION = 128;
    /**
     * Row-major grid with index pixelZ * RESOLUTION + pixelX. clear leaves its contents as they
     * are; only rebuild overwrites them.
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

    private FullscreenMapCache() {
    }

    /**
     * Returns the backing array itself, not a copy. Anything a caller writes into it shows on the
     * map until the next rebuild overwrites it.
     */
    public static int[] colors() {
        return COLORS;
    }

    public static void rebuildIfNeeded(Minecraft minecraft) {
        // Returns before sampling or updating any cached field, so the inputs of the previous
        // build are kept for the next comparison.
        if (minecraft.f_91074_ == null || minecraft.f_91073_ == null) {
            return;
        }
        int currentX = minecraft.f_91074_.m_146903_();
        int currentY = minecraft.f_91074_.m_146904_();
        int currentZ = minecraft.f_91074_.m_146907_();
        int range = ClientConfig.FULLSCREEN_MAP_RANGE.get();
        int caveVerticalRange = ClientConfig.MINIMAP_CAVE_VERTICAL_RANGE.get();
        MinimapMode mode = MinimapState.mode();
        long tick = minecraft.f_91073_.m_46467_();
        ResourceKey<Level> currentDimension = minecraft.f_91073_.m_46472_();
        boolean dimensionChanged = dimension == null || !dimension.equals(currentDimension);
        // Only cave mode reacts to vertical movement, because only cave sampling takes currentY.
        // For example, moving from X=100 to X=107 with Z unchanged is not a move, but X=108 is.
        boolean moved = Math.abs(currentX - centerX) >= 8
                || Math.abs(currentZ - centerZ) >= 8
                || mode == MinimapMode.CAVE && Math.abs(currentY - centerY) >= 2;
        // Forces periodic refreshes while standing still, so terrain that changes under an
        // unchanged position still reaches the map.
        boolean timed = tick - lastBuildTick >= ClientConfig.FULLSCREEN_MAP_UPDATE_INTERVAL_TICKS.get();
        boolean rangeChanged = cachedRange != range;
        boolean modeChanged = cachedMode != mode;
        boolean caveRangeChanged = cachedCaveVerticalRange != caveVerticalRange;
        if (!dimensionChanged && !moved && !timed && !rangeChanged && !modeChanged && !caveRangeChanged) {
            return;
        }
        // Every input is stored before rebuild runs, so the next call compares against exactly the
        // values this grid was built from.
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
            ExplorerKitMod.LOGGER.info("Fullscreen Explorer Map cache rebuilt: mode {}, range {}", mode.name(), range);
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
    }

    /**
     * Each pixel samples the world column under its center, with normalized values from -1+1/R to
     * 1-1/R. With RESOLUTION 128 and range 64, pixel 0 gives (0.5/128)*2-1 = -0.9921875, times 64
     * = -63.5, and Math.round gives -63, so worldX = currentX - 63. Pixel 127 gives +63.5, which
     * rounds to +64. Larger ranges spread the 128 samples further apart.
     */
    private static void rebuild(ClientLevel level, int currentX, int currentY, int currentZ, int range, int caveVerticalRange, MinimapMode mode) {
        for (int pixelZ = 0; pixelZ < RESOLUTION; pixelZ++) {
            double normalizedZ = ((pixelZ + 0.5D) / RESOLUTION) * 2.0D - 1.0D;
            int worldZ = currentZ + (int) Math.round(normalizedZ * range);
            for (int pixelX = 0; pixelX < RESOLUTION; pixelX++) {
                double normalizedX = ((pixelX + 0.5D) / RESOLUTION) * 2.0D - 1.0D;
                int worldX = currentX + (int) Math.round(normalizedX * range);
                COLORS[pixelZ * RESOLUTION + pixelX] = mode == MinimapMode.CAVE
                        ? MinimapTerrainSampler.sampleCave(level, worldX, worldZ, currentY, caveVerticalRange)
                        : MinimapTerrainSampler.sample(level, worldX, worldZ);
            }
        }
    }
}
