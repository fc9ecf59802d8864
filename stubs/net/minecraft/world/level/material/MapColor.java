// Stand-in for Minecraft 1.20.1's MapColor, so that Explorer's Kit runs without the game.
package net.minecraft.world.level.material;

public final class MapColor {
    public static final MapColor f_283808_ = new MapColor(0);
    public static final MapColor f_283913_ = new MapColor(0x7F3FB2);

    public final int f_283871_;

    public MapColor(int color) {
        this.f_283871_ = color;
    }
}
