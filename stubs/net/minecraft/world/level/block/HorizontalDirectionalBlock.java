// Stand-in for Minecraft 1.20.1's HorizontalDirectionalBlock, so that Explorer's Kit runs without the game.
package net.minecraft.world.level.block;

public abstract class HorizontalDirectionalBlock extends Block {
    protected HorizontalDirectionalBlock(Properties properties) {
        super(properties);
    }
}
