// Stand-in for Minecraft 1.20.1's Enemy marker, so that Explorer's Kit runs without the game.
package net.minecraft.world.entity.monster;

public interface Enemy {
}
