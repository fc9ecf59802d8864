// Stand-in for Minecraft 1.20.1's SoundEvent, so that Explorer's Kit runs without the game. Sounds are not played.
package net.minecraft.sounds;

public record SoundEvent(String name) {
}
