/*
 * Adds a render layer to both player skin renderers that draws a worn backpack on the player
 * model. Each render call picks the backpack stack through visibleBackpack and reads its tier. The
 * pose is then offset, turned and scaled using the three tier tables, and the stack is drawn as an
 * item in the FIXED display context.
 */
package com.welnenor.explorerskit.client.backpack;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.welnenor.explorerskit.backpack.BackpackCuriosBridge;
import com.welnenor.explorerskit.backpack.BackpackEquipment;
import com.welnenor.explorerskit.backpack.BackpackTier;
import com.welnenor.explorerskit.item.BackpackItem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.EntityRenderersEvent;

public class BackpackBackLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    public BackpackBackLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent) {
        super(parent);
    }

    /**
     * The "default" and "slim" skins each get their own layer instance, so both player model types
     * show the backpack.
     */
    public static void registerLayers(EntityRenderersEvent.AddLayers event) {
        addToSkin(event.getSkin("default"));
        addToSkin(event.getSkin("slim"));
    }

    private static void addToSkin(PlayerRenderer renderer) {
        // A skin name for which the event returns no renderer is skipped instead of failing.
        if (renderer != null) {
            renderer.m_115326_(new BackpackBackLayer(renderer));
        }
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, AbstractClientPlayer player,
                       float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw,
                       float headPitch) {
        // When either check on the player is true, nothing is drawn and no backpack lookup is
        // done.
        if (player.m_5833_() || player.m_20145_()) {
            return;
        }

        ItemStack backpack = visibleBackpack(player);
        // visibleBackpack returns ItemStack.f_41583_ when it finds nothing, and any stack whose
        // item is not a BackpackItem ends the call here. The pattern variable supplies the tier
        // for the tables below.
        if (!(backpack.m_41720_() instanceof BackpackItem backpackItem)) {
            return;
        }

        poseStack.m_85836_();
        this.m_117386_().f_102810_.m_104299_(poseStack);
        // Offsets follow the tier. A BASIC pack moves by 0.270 in y and 0.235 in z, and a
        // NETHERITE pack by 0.225 and 0.295, so bigger tiers sit lower and at a larger z.
        poseStack.m_85837_(0.0D, yOffset(backpackItem.tier()), zOffset(backpackItem.tier()));
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(180.0F));
        float scale = backScale(backpackItem.tier());
        poseStack.m_85841_(scale, scale, scale);

        Minecraft.m_91087_().m_91291_().m_269491_(player, backpack, ItemDisplayContext.FIXED, false,
                poseStack, buffer, player.m_9236_(), packedLight, OverlayTexture.f_118083_, player.m_19879_());
        poseStack.m_85849_();
    }

    /**
     * Looks in a fixed order and returns the first stack that is a backpack. The synced client
     * cache comes first, used only when the player is Minecraft's f_91074_, then
     * BackpackEquipment, then the Curios bridge. With none found it returns ItemStack.f_41583_.
     */
    private static ItemStack visibleBackpack(AbstractClientPlayer player) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == player) {
            ItemStack cached = ClientBackpackEquipmentCache.getBackpack();
            if (BackpackItem.isBackpack(cached)) {
                return cached;
            }
        }

        ItemStack internal = BackpackEquipment.getBackpack(player);
        if (BackpackItem.isBackpack(internal)) {
            return internal;
        }

        ItemStack curios = BackpackCuriosBridge.getEquippedBackpack(player);
        if (BackpackItem.isBackpack(curios)) {
            return curios;
        }

        return ItemStack.f_41583_;
    }

    /**
     * Each tier step adds 0.05 to the uniform scale, from 0.54 for BASIC to 0.74 for NETHERITE.
     * These switch expressions have no default, so a new BackpackTier constant will not compile
     * until every table has a case for it.
     */
    private static float backScale(BackpackTier tier) {
        return switch (tier) {
            case BASIC -> 0.54F;
            case IRON -> 0.59F;
            case GOLD -> 0.64F;
            case DIAMOND -> 0.69F;
            case NETHERITE -> 0.74F;
        };
    }

    private static double yOffset(BackpackTier tier) {
        return switch (tier) {
            case BASIC -> 0.270D;
            case IRON -> 0.260D;
            case GOLD -> 0.245D;
            case DIAMOND -> 0.235D;
            case NETHERITE -> 0.225D;
        };
    }

    private static double zOffset(BackpackTier tier) {
        return switch (tier) {
            case BASIC -> 0.235D;
            case IRON -> 0.250D;
            case GOLD -> 0.265D;
            case DIAMOND -> 0.280D;
            case NETHERITE -> 0.295D;
        };
    }
}
