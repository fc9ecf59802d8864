// Stand-in for Minecraft 1.20.1's LevelReader, so that Explorer's Kit runs without the game.
package net.minecraft.world.level;

import net.minecraft.world.level.levelgen.Heightmap;

public interface LevelReader extends BlockGetter {
    int m_6924_(Heightmap.Types type, int x, int z);

    boolean m_7232_(int chunkX, int chunkZ);
}
