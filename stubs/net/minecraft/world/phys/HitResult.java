// Stand-in for Minecraft 1.20.1's HitResult, so that Explorer's Kit runs without the game.
package net.minecraft.world.phys;

public abstract class HitResult {
}
