// Stand-in for Minecraft 1.20.1's ItemDisplayContext, so that Explorer's Kit runs without the game.
package net.minecraft.world.item;

public enum ItemDisplayContext {
    FIXED
}
