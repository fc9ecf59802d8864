// Stand-in for Minecraft 1.20.1's PlayerModel, so that Explorer's Kit runs without the game.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> {
    public final ModelPart f_102810_ = new ModelPart();
}
