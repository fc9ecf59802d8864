// Stand-in for Minecraft 1.20.1's BlockState (a block and its property values), so that Explorer's Kit runs
// without the game.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.MapColor;

public class BlockState {
    private final Block block;
    private final Map<DirectionProperty, Direction> values = new HashMap<>();

    public BlockState(Block block) {
        this.block = block;
    }

    public Block m_60734_() {
        return block;
    }

    public boolean m_60713_(Block other) {
        return block == other;
    }

    /**
     * The game reads an air flag from the properties instead of naming blocks.
     */
    public boolean m_60795_() {
        return block == Blocks.f_50016_ || block == Blocks.f_50627_ || block == Blocks.f_50626_;
    }

    public FluidState m_60819_() {
        return block.fluid();
    }

    public MapColor m_284242_(BlockGetter level, BlockPos pos) {
        return block.mapColor();
    }

    /**
     * Accepts undeclared properties, where the game throws, and makes a new object each call
     * instead of returning a shared state.
     */
    public BlockState m_61124_(DirectionProperty property, Direction value) {
        BlockState changed = new BlockState(block);
        changed.values.putAll(values);
        changed.values.put(property, value);
        return changed;
    }

    public Direction m_61143_(DirectionProperty property) {
        Direction value = values.get(property);
        if (value == null) {
            throw new IllegalArgumentException("Cannot get property " + property.name() + " as it does not exist in " + block);
        }
        return value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof BlockState state && state.block == block && state.values.equals(values);
    }

    @Override
    public int hashCode() {
        return block.hashCode() * 31 + values.hashCode();
    }

    @Override
    public String toString() {
        return "Block{" + block + "}" + (values.isEmpty() ? "" : values.toString());
    }
}
