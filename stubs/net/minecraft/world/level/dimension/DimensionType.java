// Stand-in for Minecraft 1.20.1's DimensionType, so that Explorer's Kit runs without the game.
package net.minecraft.world.level.dimension;

public record DimensionType(boolean f_63862_, int minY, int height) {
}
