// Stand-in for Minecraft 1.20.1's WitherBoss, so that Explorer's Kit runs without the game.
package net.minecraft.world.entity.boss.wither;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.Level;

public class WitherBoss extends LivingEntity implements Enemy {
    public WitherBoss(EntityType<? extends WitherBoss> type, Level level) {
        super(type, level);
    }
}
