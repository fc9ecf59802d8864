// Stand-in for Minecraft 1.20.1's MobEffect, so that Explorer's Kit runs without the game.
package net.minecraft.world.effect;

public record MobEffect(String m_19481_) {
}
