// Stand-in for Minecraft 1.20.1's ModelPart, so that Explorer's Kit runs without the game.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;

public class ModelPart {
    public void m_104299_(PoseStack poseStack) {
    }
}
