// Stand-in for Minecraft 1.20.1's MobEffectInstance, so that Explorer's Kit runs without the game.
package net.minecraft.world.effect;

public record MobEffectInstance(MobEffect m_19544_, int duration) {
}
