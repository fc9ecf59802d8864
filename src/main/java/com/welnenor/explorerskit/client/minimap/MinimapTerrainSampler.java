/*
 * Turns world columns into ARGB minimap colours, in a surface mode and in a cave mode centred on
 * the player's height. The public sample methods hand work to MinimapTerrainColumnCache. The
 * package-private uncached methods do the block reads. Both paths return a fixed dark colour for
 * chunks that level.m_7232_ rejects, and MinimapColorResolver.FALLBACK when any RuntimeException
 * escapes the lookup. Every y coordinate passes through clampHeight before a block is read.
 */
package com.welnenor.explorerskit.client.minimap;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

public final class MinimapTerrainSampler {

    /**
     * Cave colours are full-alpha ARGB values for a scan that finds nothing, a blocked column and
     * a liquid hit.
     */
    private static final int CAVE_EMPTY = 0xFF050810;
    private static final int CAVE_WALL = 0xFF1F2937;
    private static final int CAVE_LIQUID = 0xFF2563EB;

    private MinimapTerrainSampler() {
    }

    public static int sample(ClientLevel level, int worldX, int worldZ) {
        return MinimapTerrainColumnCache.sampleSurface(level, worldX, worldZ);
    }

    /**
     * Package-private so only code in this package, such as the column cache, can reach the direct
     * world read.
     */
    static int sampleSurfaceUncached(ClientLevel level, int worldX, int worldZ) {
        // An arithmetic shift by 4 divides by 16 rounding toward negative infinity, so worldX -1
        // maps to chunk -1, not 0.
        int chunkX = worldX >> 4;
        int chunkZ = worldZ >> 4;

        if (!level.m_7232_(chunkX, chunkZ)) {
            return 0xFF111827; // Chunk not loaded.
        }

        try {
            int surfaceY = level.m_6924_(Heightmap.Types.WORLD_SURFACE, worldX, worldZ);
            // Reads one block below the heightmap value and clamps it, so a heightmap result at
            // either world limit still gives a readable y.
            surfaceY = clampHeight(level, surfaceY - 1);
            BlockPos pos = new BlockPos(worldX, surfaceY, worldZ);
            BlockState state = level.m_8055_(pos);
            return MinimapColorResolver.color(state, level, pos);
        } catch (RuntimeException ignored) {
            return MinimapColorResolver.FALLBACK;
        }
    }

    public static int sampleCave(ClientLevel level, int worldX, int worldZ, int playerY, int verticalRange) {
        return MinimapTerrainColumnCache.sampleCave(level, worldX, worldZ, playerY, verticalRange);
    }

    static int sampleCaveUncached(ClientLevel level, int worldX, int worldZ, int playerY, int verticalRange) {
        int chunkX = worldX >> 4;
        int chunkZ = worldZ >> 4;

        if (!level.m_7232_(chunkX, chunkZ)) {
            return 0xFF111827;
        }

        try {
            // Clamping first keeps every later offset from this y inside the world's height range.
            int y = clampHeight(level, playerY);
            BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos(worldX, y, worldZ);
            BlockState stateAtPlayer = level.m_8055_(cursor);
            BlockState stateAbove = level.m_8055_(cursor.m_122178_(worldX, clampHeight(level, y + 1), worldZ));

            // When the player's own block or the one above counts as blocking, the whole column is
            // drawn as wall with no scan.
            if (isBlocking(stateAtPlayer) || isBlocking(stateAbove)) {
                return CAVE_WALL;
            }

            // Scans downward inclusively, for example playerY 64 and verticalRange 16 read y 64 to
            // 48, which is 17 blocks, and the clamp stops the scan at the world's lower limit.
            int minY = clampHeight(level, y - verticalRange);
            for (int sampleY = y; sampleY >= minY; sampleY--) {
                cursor.m_122178_(worldX, sampleY, worldZ);
                BlockState state = level.m_8055_(cursor);

                // States for which m_60795_() is true are passed over, so the scan continues to
                // the next block down.
                if (state.m_60795_()) {
                    continue;
                }

                if (!state.m_60819_().m_76178_()) {
                    return CAVE_LIQUID;
                }

                // A solid hit only counts as floor when the two blocks above it are open;
                // otherwise the column reads as wall.
                if (!hasBreathingRoom(level, worldX, sampleY, worldZ)) {
                    return CAVE_WALL;
                }

                // The floor's normal colour is darkened to 58% so cave floors stand apart from the
                // surface map.
                return dim(MinimapColorResolver.color(state, level, cursor), 0.58D);
            }

            // Reached only when every scanned block was skipped.
            return CAVE_EMPTY;
        } catch (RuntimeException ignored) {
            return MinimapColorResolver.FALLBACK;
        }
    }

    /**
     * The clamp means that at the top of the world both checks can resolve to the same position.
     */
    private static boolean hasBreathingRoom(ClientLevel level, int worldX, int y, int worldZ) {
        BlockPos above = new BlockPos(worldX, clampHeight(level, y + 1), worldZ);
        BlockPos aboveAbove = new BlockPos(worldX, clampHeight(level, y + 2), worldZ);
        return !isBlocking(level.m_8055_(above)) && !isBlocking(level.m_8055_(aboveAbove));
    }

    /**
     * A state blocks only when m_60795_() is false, its m_60819_() passes m_76178_(), and its
     * block is neither of the two listed Blocks entries.
     */
    private static boolean isBlocking(BlockState state) {
        return !state.m_60795_()
                && state.m_60819_().m_76178_()
                && state.m_60734_() != Blocks.f_50627_
                && state.m_60734_() != Blocks.f_50626_;
    }

    /**
     * Scales each RGB channel and keeps alpha unchanged; with factor 0.58 a channel of 200 becomes
     * (int) 116.0 = 116, and truncation never lets a channel exceed its input.
     */
    private static int dim(int color, double factor) {
        int a = color & 0xFF000000;
        int r = (int) ((color >> 16 & 0xFF) * factor);
        int g = (int) ((color >> 8 & 0xFF) * factor);
        int b = (int) ((color & 0xFF) * factor);
        return a | r << 16 | g << 8 | b;
    }

    /**
     * Returns y limited to the range m_141937_() through m_151558_() - 1 inclusive; values already
     * inside come back unchanged.
     */
    private static int clampHeight(LevelHeightAccessor level, int y) {
        int min = level.m_141937_();
        int max = level.m_151558_() - 1;
        return Math.max(min, Math.min(max, y));
    }
}
