// Stand-in for Minecraft 1.20.1's ChatFormatting, so that Explorer's Kit runs without the game.
package net.minecraft;

public enum ChatFormatting {
    DARK_AQUA(0x00AAAA),
    GRAY(0xAAAAAA),
    GREEN(0x55FF55),
    AQUA(0x55FFFF),
    GOLD(0xFFAA00);

    private final int color;

    ChatFormatting(int color) {
        this.color = color;
    }

    public Integer m_126665_() {
        return color;
    }
}
