// Stand-in for Minecraft 1.20.1's Options, so that Explorer's Kit runs without the game.
package net.minecraft.client;

public class Options {
    public boolean renderDebug;
}
