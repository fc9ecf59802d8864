// Stand-in for Minecraft 1.20.1's InteractionHand, so that Explorer's Kit runs without the game.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND,
    OFF_HAND
}
