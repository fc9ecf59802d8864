// Stand-in for Forge's NetworkDirection, so that Explorer's Kit runs without the game.
package net.minecraftforge.network;

public enum NetworkDirection {
    PLAY_TO_SERVER,
    PLAY_TO_CLIENT
}
