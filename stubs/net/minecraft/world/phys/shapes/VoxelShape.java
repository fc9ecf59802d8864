// Stand-in for Minecraft 1.20.1's VoxelShape (one box), so that Explorer's Kit runs without the game.
package net.minecraft.world.phys.shapes;

public record VoxelShape(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
}
