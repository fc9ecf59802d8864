// Stand-in for Mojang's InputConstants, so that Explorer's Kit runs without the game.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    private InputConstants() {
    }

    public enum Type {
        KEYSYM
    }
}
