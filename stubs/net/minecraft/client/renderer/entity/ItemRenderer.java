// Stand-in for Minecraft 1.20.1's ItemRenderer, so that Explorer's Kit runs without the game. It keeps the last
// item it was asked to draw on an entity.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemRenderer {
    private ItemStack lastRendered = ItemStack.f_41583_;

    public void m_269491_(LivingEntity entity, ItemStack stack, ItemDisplayContext context, boolean leftHand, PoseStack poseStack,
            MultiBufferSource buffer, Level level, int light, int overlay, int seed) {
        // Draws nothing, unlike the game; it keeps only the stack.
        lastRendered = stack;
    }

    public ItemStack lastRendered() {
        return lastRendered;
    }
}
