// Stand-in for Minecraft 1.20.1's SoundType, so that Explorer's Kit runs without the game. Sounds are not
// played.
package net.minecraft.world.level.block;

public final class SoundType {
    public static final SoundType f_56742_ = new SoundType();
    public static final SoundType f_56745_ = new SoundType();
}
