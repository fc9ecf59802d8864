// Stand-in for Minecraft 1.20.1's KeyboardHandler (the clipboard), so that Explorer's Kit runs without the game.
package net.minecraft.client;

public class KeyboardHandler {
    /**
     * The clipboard is kept in a field here, while the game uses the system clipboard.
     */
    private String clipboard = "";

    public String m_90876_() {
        return clipboard;
    }

    public void m_90911_(String text) {
        clipboard = text;
    }
}
