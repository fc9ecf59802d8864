// Stand-in for Minecraft 1.20.1's Heightmap types, so that Explorer's Kit runs without the game.
package net.minecraft.world.level.levelgen;

public final class Heightmap {
    private Heightmap() {
    }

    public enum Types {
        WORLD_SURFACE
    }
}
