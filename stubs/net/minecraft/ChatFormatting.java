// Stand-in for Minecraft 1.20.1's ChatFormatting, so that Explorer's Kit runs without the game.
package net.minecraft;

public enum ChatFormatting {
    DARK_AQUA,
    GRAY,
    GREEN,
    AQUA,
    GOLD
}
