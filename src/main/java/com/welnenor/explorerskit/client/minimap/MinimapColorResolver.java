/*
 * Maps a block state to an opaque ARGB color for one map pixel. The checks run in a fixed order: a
 * null state or one for which m_60795_ holds, then fluid tags, then groups of specific Blocks
 * constants, SnowLayerBlock and LeavesBlock subclasses, and finally the block's own map color. The
 * first check that matches wins, so a state that fits several groups gets the color of the
 * earliest one.
 */
package com.welnenor.explorerskit.client.minimap;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.SnowLayerBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public final class MinimapColorResolver {
    /**
     * Returned when the state's map color value is 0 or when looking it up throws.
     */
    public static final int FALLBACK = 0xFF525866;

    private MinimapColorResolver() {
    }

    /**
     * Passes null level and position, so the final map-color lookup receives nulls and yields
     * FALLBACK if it throws.
     */
    public static int color(BlockState state) {
        return color(state, null, null);
    }

    public static int color(BlockState state, BlockGetter level, BlockPos pos) {
        if (state == null || state.m_60795_()) {
            return 0xFF1F2937;
        }

        // Fluid is tested before block identity, so a state carrying a fluid with either tag takes
        // that fluid's color whatever its block. A fluid with neither tag falls through to the
        // block checks.
        FluidState fluidState = state.m_60819_();
        if (!fluidState.m_76178_()) {
            if (fluidState.m_205070_(FluidTags.f_13132_)) {
                return 0xFFE25822;
            }
            if (fluidState.m_205070_(FluidTags.f_13131_)) {
                return 0xFF2563EB;
            }
        }

        if (state.m_60713_(Blocks.f_50440_) || state.m_60713_(Blocks.f_50035_) || state.m_60713_(Blocks.f_50034_)
                || state.m_60713_(Blocks.f_50359_)) {
            return 0xFF3F8F3A;
        }
        if (state.m_60713_(Blocks.f_49990_) || state.m_60713_(Blocks.f_50126_) || state.m_60713_(Blocks.f_50354_)
                || state.m_60713_(Blocks.f_50568_)) {
            return 0xFF2563EB;
        }
        if (state.m_60713_(Blocks.f_49991_)) {
            return 0xFFE25822;
        }
        if (state.m_60713_(Blocks.f_49992_) || state.m_60713_(Blocks.f_49993_) || state.m_60713_(Blocks.f_50062_)) {
            return 0xFFE6C56B;
        }
        if (state.m_60713_(Blocks.f_50069_) || state.m_60713_(Blocks.f_152550_) || state.m_60713_(Blocks.f_50652_)
                || state.m_60713_(Blocks.f_49994_)) {
            return 0xFF7C8491;
        }
        // The instanceof test matches every SnowLayerBlock subclass, not only listed constants;
        // the leaves check below works the same way for LeavesBlock.
        if (state.m_60713_(Blocks.f_50125_) || state.m_60713_(Blocks.f_50127_)
                || state.m_60734_() instanceof SnowLayerBlock) {
            return 0xFFEFF6FF;
        }
        if (state.m_60734_() instanceof LeavesBlock) {
            return 0xFF1F6F43;
        }
        if (state.m_60713_(Blocks.f_49999_) || state.m_60713_(Blocks.f_50000_) || state.m_60713_(Blocks.f_50001_)
                || state.m_60713_(Blocks.f_50002_) || state.m_60713_(Blocks.f_50003_) || state.m_60713_(Blocks.f_50004_)
                || state.m_60713_(Blocks.f_220832_) || state.m_60713_(Blocks.f_271170_)) {
            return 0xFF7A5131;
        }
        if (state.m_60713_(Blocks.f_50493_) || state.m_60713_(Blocks.f_50546_) || state.m_60713_(Blocks.f_152549_)
                || state.m_60713_(Blocks.f_220864_)) {
            return 0xFF7B5738;
        }
        if (state.m_60713_(Blocks.f_50134_) || state.m_60713_(Blocks.f_50699_)) {
            return 0xFF6E1E28;
        }
        if (state.m_60713_(Blocks.f_50259_)) {
            return 0xFFE5D98B;
        }

        return mapColor(state, level, pos);
    }

    /**
     * The lower bits of f_283871_ are treated as RGB and OR-ed with 0xFF000000 to force full
     * alpha; for example, 0x7F3FB2 becomes 0xFF7F3FB2. Catching RuntimeException also covers calls
     * from the overload that passes null level and pos.
     */
    private static int mapColor(BlockState state, BlockGetter level, BlockPos pos) {
        try {
            int mapColor = state.m_284242_(level, pos).f_283871_;
            return mapColor == 0 ? FALLBACK : 0xFF000000 | mapColor;
        } catch (RuntimeException ignored) {
            return FALLBACK;
        }
    }
}
