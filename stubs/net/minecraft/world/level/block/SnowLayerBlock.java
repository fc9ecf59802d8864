// Stand-in for Minecraft 1.20.1's SnowLayerBlock, so that Explorer's Kit runs without the game.
package net.minecraft.world.level.block;

public class SnowLayerBlock extends Block {
    public SnowLayerBlock(Properties properties) {
        super(properties);
    }
}
