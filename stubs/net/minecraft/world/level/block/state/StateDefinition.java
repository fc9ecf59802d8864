// Stand-in for Minecraft 1.20.1's StateDefinition, so that Explorer's Kit runs without the game.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

public final class StateDefinition<O, S> {
    private final Block owner;
    private final List<DirectionProperty> properties;

    StateDefinition(Block owner, List<DirectionProperty> properties) {
        this.owner = owner;
        this.properties = properties;
    }

    public BlockState m_61090_() {
        BlockState state = new BlockState(owner);
        for (DirectionProperty property : properties) {
            state = state.m_61124_(property, net.minecraft.core.Direction.NORTH);
        }
        return state;
    }

    public static final class Builder<O, S> {
        private final Block owner;
        private final List<DirectionProperty> properties = new ArrayList<>();

        public Builder(Block owner) {
            this.owner = owner;
        }

        /**
         * Takes the same property twice without complaint, where the game's builder throws on a
         * duplicate name.
         */
        public Builder<O, S> m_61104_(DirectionProperty... added) {
            properties.addAll(List.of(added));
            return this;
        }

        public StateDefinition<O, S> build() {
            return new StateDefinition<>(owner, properties);
        }
    }
}
