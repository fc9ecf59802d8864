// Stand-in for Minecraft 1.20.1's OverlayTexture, so that Explorer's Kit runs without the game.
package net.minecraft.client.renderer.texture;

public final class OverlayTexture {
    public static final int f_118083_ = 0;

    private OverlayTexture() {
    }
}
