// Stand-in for Minecraft 1.20.1's Fluid type, so that Explorer's Kit runs without the game.
package net.minecraft.world.level.material;

public abstract class Fluid {
}
