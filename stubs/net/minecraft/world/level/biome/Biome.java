// Stand-in for Minecraft 1.20.1's Biome, so that Explorer's Kit runs without the game.
package net.minecraft.world.level.biome;

public final class Biome {
}
