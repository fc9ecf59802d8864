// Stand-in for Minecraft 1.20.1's ClickType, so that Explorer's Kit runs without the game.
package net.minecraft.world.inventory;

public enum ClickType {
    PICKUP,
    QUICK_MOVE,
    SWAP
}
