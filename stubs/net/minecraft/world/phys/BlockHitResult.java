// Stand-in for Minecraft 1.20.1's BlockHitResult, so that Explorer's Kit runs without the game.
package net.minecraft.world.phys;

public class BlockHitResult extends HitResult {
}
