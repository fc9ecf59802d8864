// Stand-in for Minecraft 1.20.1's RegistryAccess, so that Explorer's Kit runs without the game. The stand-in's
// registries are the Forge registries.
package net.minecraft.core;

public interface RegistryAccess {
    RegistryAccess EMPTY = new RegistryAccess() {
    };
}
