// Stand-in for Minecraft 1.20.1's KeyMapping, so that Explorer's Kit runs without the game. The host presses
// keys by their GLFW code; each press is one click to consume.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    private final int defaultKey;
    private int clicks;

    /**
     * Unlike the game, the name and category are dropped.
     */
    public KeyMapping(String name, InputConstants.Type type, int defaultKey, String category) {
        this.defaultKey = defaultKey;
    }

    public int defaultKey() {
        return defaultKey;
    }

    public void click() {
        clicks++;
    }

    public boolean m_90859_() {
        if (clicks == 0) {
            return false;
        }
        clicks--;
        return true;
    }
}
