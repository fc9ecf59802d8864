// Stand-in for Minecraft 1.20.1's Registry type, so that Explorer's Kit runs without the game. Only its
// registry keys are used; the entries live in the Forge registries.
package net.minecraft.core;

public interface Registry<T> {
}
