/*
 * Memoises per-column terrain colors for the minimap, keyed by mode, world x/z and, for cave
 * samples, playerY and verticalRange. Each sample first calls maintain, which empties the cache on
 * a dimension change or when the refresh interval has passed in level time. It then returns the
 * cached color, or asks MinimapTerrainSampler and stores the result. The map is access-ordered, so
 * the least recently read columns are evicted once the size passes the configured limit.
 */
package com.welnenor.explorerskit.client.minimap;

import com.welnenor.explorerskit.config.ClientConfig;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

final class MinimapTerrainColumnCache {
    /**
     * The third constructor argument, true, makes get() refresh an entry's position, so eviction
     * drops the least recently used column. The limit never goes below 1024, even if the config is
     * set lower.
     */
    private static final Map<ColumnKey, Integer> COLORS = new LinkedHashMap<>(2048, 0.75F, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<ColumnKey, Integer> eldest) {
            return size() > Math.max(1024, ClientConfig.MINIMAP_TERRAIN_CACHE_COLUMNS.get());
        }
    };

    private static ResourceKey<Level> dimension;
    private static long lastMaintenanceTick = Long.MIN_VALUE;

    private MinimapTerrainColumnCache() {
    }

    static int sampleSurface(ClientLevel level, int worldX, int worldZ) {
        maintain(level);
        // Surface keys fix y and verticalRange at 0, so each surface column has a single entry
        // whatever height the player is at.
        ColumnKey key = new ColumnKey(MinimapMode.SURFACE, worldX, worldZ, 0, 0);
        Integer cached = COLORS.get(key);
        if (cached != null) {
            return cached;
        }
        int color = MinimapTerrainSampler.sampleSurfaceUncached(level, worldX, worldZ);
        COLORS.put(key, color);
        return color;
    }

    static int sampleCave(ClientLevel level, int worldX, int worldZ, int playerY, int verticalRange) {
        maintain(level);
        ColumnKey key = new ColumnKey(MinimapMode.CAVE, worldX, worldZ, playerY, verticalRange);
        Integer cached = COLORS.get(key);
        if (cached != null) {
            return cached;
        }
        int color = MinimapTerrainSampler.sampleCaveUncached(level, worldX, worldZ, playerY, verticalRange);
        COLORS.put(key, color);
        return color;
    }

    static void clear() {
        COLORS.clear();
        dimension = null;
        lastMaintenanceTick = Long.MIN_VALUE;
    }

    private static void maintain(ClientLevel level) {
        ResourceKey<Level> currentDimension = level.m_46472_();
        if (dimension == null || !dimension.equals(currentDimension)) {
            COLORS.clear();
            dimension = currentDimension;
            lastMaintenanceTick = level.m_46467_();
            return;
        }

        // Periodically drop cached columns so terrain changes show up.
        long tick = level.m_46467_();
        // Level time advances 20 ticks per second, so the cache empties every 30 seconds, or every
        // 60 in low-performance mode.
        int refreshInterval = ClientConfig.MINIMAP_LOW_PERFORMANCE_MODE.get() ? 20 * 60 : 20 * 30;
        if (lastMaintenanceTick == Long.MIN_VALUE || tick - lastMaintenanceTick >= refreshInterval) {
            COLORS.clear();
            lastMaintenanceTick = tick;
        }
    }

    private record ColumnKey(MinimapMode mode, int x, int z, int y, int verticalRange) {
    }
}
