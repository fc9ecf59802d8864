// Stand-in for Minecraft 1.20.1's Zombie, a monster, so that Explorer's Kit runs without the game.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Zombie extends LivingEntity implements Enemy {
    public Zombie(EntityType<? extends Zombie> type, Level level) {
        super(type, level);
    }
}
