// Stand-in for Minecraft 1.20.1's CollisionContext, so that Explorer's Kit runs without the game.
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
}
