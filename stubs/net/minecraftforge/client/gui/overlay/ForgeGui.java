// Stand-in for Forge's ForgeGui, so that Explorer's Kit runs without the game.
package net.minecraftforge.client.gui.overlay;

public class ForgeGui {
}
