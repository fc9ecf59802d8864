// Stand-in for Minecraft 1.20.1's BlockPlaceContext, so that Explorer's Kit runs without the game.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;

public record BlockPlaceContext(Player player, BlockPos pos) {
    public Direction m_8125_() {
        // A null player fails here, where the game gives north instead.
        return Direction.m_122364_(player.m_146908_());
    }
}
