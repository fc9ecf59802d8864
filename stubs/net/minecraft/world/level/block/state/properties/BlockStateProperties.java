// Stand-in for Minecraft 1.20.1's BlockStateProperties, so that Explorer's Kit runs without the game.
package net.minecraft.world.level.block.state.properties;

public final class BlockStateProperties {
    public static final DirectionProperty f_61374_ = new DirectionProperty("facing");

    private BlockStateProperties() {
    }
}
