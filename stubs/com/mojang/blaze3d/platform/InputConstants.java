// Stand-in for Mojang's InputConstants, so that Explorer's Kit runs without the game.
package com.mojang.blaze3d.platform;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class InputConstants {
    private static final Set<Integer> KEYS_DOWN = ConcurrentHashMap.newKeySet();

    private InputConstants() {
    }

    public static boolean m_84830_(long window, int key) {
        return KEYS_DOWN.contains(key);
    }

    /** The host holds a key down or lets it go. */
    public static void setKeyDown(int key, boolean down) {
        if (down) {
            KEYS_DOWN.add(key);
        } else {
            KEYS_DOWN.remove(key);
        }
    }

    public enum Type {
        KEYSYM
    }
}
