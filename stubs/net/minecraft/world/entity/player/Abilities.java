// Stand-in for Minecraft 1.20.1's player Abilities, so that Explorer's Kit runs without the game.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean f_35937_;
}
