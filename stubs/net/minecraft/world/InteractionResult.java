// Stand-in for Minecraft 1.20.1's InteractionResult, so that Explorer's Kit runs without the game.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS,
    CONSUME,
    PASS,
    FAIL
}
