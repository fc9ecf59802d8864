// Stand-in for Minecraft 1.20.1's SoundEvents, so that Explorer's Kit runs without the game.
package net.minecraft.sounds;

public final class SoundEvents {
    public static final SoundEvent f_12019_ = new SoundEvent("entity.item.pickup");

    private SoundEvents() {
    }
}
