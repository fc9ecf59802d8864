// Stand-in for Minecraft 1.20.1's LeavesBlock, so that Explorer's Kit runs without the game.
package net.minecraft.world.level.block;

public class LeavesBlock extends Block {
    public LeavesBlock(Properties properties) {
        super(properties);
    }
}
