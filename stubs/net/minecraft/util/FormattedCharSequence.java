// Stand-in for Minecraft 1.20.1's FormattedCharSequence (one wrapped line of text), so that Explorer's Kit
// runs without the game.
package net.minecraft.util;

public record FormattedCharSequence(String text) {
}
