// Stand-in for Forge's Dist, so that Explorer's Kit runs without the game.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT,
    DEDICATED_SERVER
}
