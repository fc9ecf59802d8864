// Stand-in for Minecraft 1.20.1's RenderLayerParent, so that Explorer's Kit runs without the game.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

public interface RenderLayerParent<T extends Entity, M> {
    M m_7200_();
}
