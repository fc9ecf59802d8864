// Stand-in for Minecraft 1.20.1's SoundSource, so that Explorer's Kit runs without the game.
package net.minecraft.sounds;

public enum SoundSource {
    PLAYERS
}
