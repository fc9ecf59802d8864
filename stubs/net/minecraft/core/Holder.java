// Stand-in for Minecraft 1.20.1's Holder (a value with its registry key), so that Explorer's Kit runs without
// the game.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;

public record Holder<T>(T value, Optional<ResourceKey<T>> key) {
    public Optional<ResourceKey<T>> unwrapKey() {
        return key;
    }
}
