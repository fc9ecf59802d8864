// Stand-in for Mojang DataFixerUpper's Unit, so that Explorer's Kit runs without the game.
package com.mojang.datafixers.util;

public enum Unit {
    INSTANCE
}
