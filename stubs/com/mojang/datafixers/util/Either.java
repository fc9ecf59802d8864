// Stand-in for Mojang DataFixerUpper's Either, so that Explorer's Kit runs without the game. Only a left value is
// ever read, so a right one is not kept.
package com.mojang.datafixers.util;

import java.util.function.Consumer;

public final class Either<L, R> {
    private final L left;

    private Either(L left) {
        this.left = left;
    }

    public static <L, R> Either<L, R> left(L value) {
        return new Either<>(value);
    }

    public static <L, R> Either<L, R> right(R value) {
        // Value dropped; real Either keeps it.
        return new Either<>(null);
    }

    public Either<L, R> ifLeft(Consumer<? super L> consumer) {
        if (left != null) {
            consumer.accept(left);
        }
        return this;
    }
}
