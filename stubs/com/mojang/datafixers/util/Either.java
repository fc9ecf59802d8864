// Stand-in for Mojang DataFixerUpper's Either, so that Explorer's Kit runs without the game.
package com.mojang.datafixers.util;

import java.util.Optional;
import java.util.function.Consumer;

public final class Either<L, R> {
    private final L left;
    private final R right;

    private Either(L left, R right) {
        this.left = left;
        this.right = right;
    }

    public static <L, R> Either<L, R> left(L value) {
        return new Either<>(value, null);
    }

    public static <L, R> Either<L, R> right(R value) {
        return new Either<>(null, value);
    }

    public Either<L, R> ifLeft(Consumer<? super L> consumer) {
        if (left != null) {
            consumer.accept(left);
        }
        return this;
    }

    public Optional<L> left() {
        return Optional.ofNullable(left);
    }

    public Optional<R> right() {
        return Optional.ofNullable(right);
    }
}
