// Stand-in for Minecraft 1.20.1's PlayerRenderer, so that Explorer's Kit runs without the game. It draws its
// layers and nothing else.
package net.minecraft.client.renderer.entity.player;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;

public class PlayerRenderer implements RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    private final PlayerModel<AbstractClientPlayer> model = new PlayerModel<>();
    private final List<RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>>> layers = new ArrayList<>();

    @Override
    public PlayerModel<AbstractClientPlayer> m_7200_() {
        return model;
    }

    public boolean m_115326_(RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> layer) {
        return layers.add(layer);
    }

    public List<RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>>> layers() {
        return layers;
    }

    public void m_7392_(AbstractClientPlayer player, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int light) {
        // Layers get 0 for limb swing, its amount, age in ticks, head yaw and pitch, and the yaw
        // argument is not used.
        layers.forEach(layer -> layer.m_6494_(poseStack, buffer, light, player, 0, 0, partialTick, 0, 0, 0));
    }
}
