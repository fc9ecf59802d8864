// Stand-in for Forge's LazyOptional, so that Explorer's Kit runs without the game.
package net.minecraftforge.common.util;

import java.util.Optional;

public final class LazyOptional<T> {
    private final T value;

    private LazyOptional(T value) {
        this.value = value;
    }

    /**
     * Holds the value itself; Forge's takes a supplier and calls it on first resolve.
     */
    public static <T> LazyOptional<T> of(T value) {
        return new LazyOptional<>(value);
    }

    public Optional<T> resolve() {
        return Optional.ofNullable(value);
    }
}
