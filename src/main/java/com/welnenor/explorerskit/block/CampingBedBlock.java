/*
 * Defines a bed-like block that reports itself as a bed facing its stored direction, records no
 * occupancy, and on use runs the player's sleep attempt on the server only in dimensions whose
 * type flag allows it. The facing property is added to the state definition, defaults to north in
 * the constructor and is set from the placement context. Respawn points set at this block are
 * cancelled separately by CampingBedEvents, which matches this block type at the new spawn
 * position, so using the bed does not move the player's respawn.
 */
package com.welnenor.explorerskit.block;

import com.welnenor.explorerskit.ExplorerKitMod;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

public class CampingBedBlock extends HorizontalDirectionalBlock {
    /**
     * Reuses the shared horizontal facing property, so getBedDirection returns whatever placement
     * wrote into the state.
     */
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;

    /**
     * One fixed box is returned for every state, position and context, so turning the bed does not
     * turn its outline; the 0.8 to 15.8 span is shifted 0.3 from the 0.5 to 15.5 span on the other
     * horizontal axis.
     */
    private static final VoxelShape SHAPE = Block.m_49796_(0.5D, 0.0D, 0.8D, 15.5D, 4.5D, 15.8D);

    public CampingBedBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Makes north the default facing; this only works because FACING is added to the state
        // definition in the last method.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    public boolean isBed(BlockState state, BlockGetter level, BlockPos pos, @Nullable Entity player) {
        // Always true, so any caller that asks whether this position is a bed treats it like one,
        // for any state and any entity, including null.
        return true;
    }

    @Override
    public Direction getBedDirection(BlockState state, LevelReader level, BlockPos pos) {
        return state.m_61143_(FACING);
    }

    @Override
    public void setBedOccupied(BlockState state, Level level, BlockPos pos, LivingEntity sleeper, boolean occupied) {
        // ExplorerKit beds are sleep stations, not permanent respawn markers.
        // Occupancy is not tracked.
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Starts from the default state and sets only FACING, taken from the placing context, so
        // the bed's direction depends on how it was placed.
        return m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // The client reports success and does nothing else; every check and the sleep attempt run
        // on the server.
        if (level.f_46443_) {
            return InteractionResult.SUCCESS;
        }

        // A player that is not a ServerPlayer is consumed with no effect, because the message and
        // sleep calls below need that type.
        if (!(player instanceof ServerPlayer serverPlayer)) {
            return InteractionResult.CONSUME;
        }

        // Dimensions whose type flag is false get the wrong_dimension message and no sleep
        // attempt.
        if (!level.m_6042_().f_63862_()) {
            serverPlayer.m_5661_(Component.m_237115_("message.explorerskit.camping_bed.wrong_dimension"), true);
            return InteractionResult.CONSUME;
        }

        // The call returns an Either; only its left side, a problem, is handled, and its message
        // is shown only when non-null, so a problem without text stays silent.
        serverPlayer.m_7720_(pos).ifLeft(problem -> {
            if (problem.m_36423_() != null) {
                serverPlayer.m_5661_(problem.m_36423_(), true);
            }
        });

        // The debug check keeps the log line from being built when debug logging is off.
        if (serverPlayer.m_5803_() && ExplorerKitMod.LOGGER.isDebugEnabled()) {
            ExplorerKitMod.LOGGER.debug("Camping bed used by {} at {} without changing respawn.", serverPlayer.m_36316_().getName(), pos);
        }

        // Every server-side path ends in CONSUME, whether or not sleeping started.
        return InteractionResult.CONSUME;
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Adding FACING here is what lets the constructor and placement set it on states.
        builder.m_61104_(FACING);
    }
}
