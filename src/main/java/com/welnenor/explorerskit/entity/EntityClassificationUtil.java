/*
 * Maps a living entity to one role through an ordered chain of checks, where the first match wins.
 * The order is: the mod's force tags, the vanilla boss classes, a configured max-health threshold,
 * hostile markers, passive classes, and last the entity type's mob category. A null entity, or any
 * runtime exception thrown while checking, gives UNKNOWN, so the HUD always gets a value.
 */
package com.welnenor.explorerskit.entity;

import com.welnenor.explorerskit.config.CommonConfig;
import com.welnenor.explorerskit.registry.ModEntityTags;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.WaterAnimal;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.npc.Villager;

/**
 * Classifies living entities for the HUD. Tag overrides win first; any runtime failure while
 * inspecting an entity yields {@link EntityClassification#UNKNOWN}.
 */
public final class EntityClassificationUtil {
    private EntityClassificationUtil() {
    }

    /**
     * Never returns null. The order of the checks below decides the result when an entity fits
     * more than one rule.
     */
    public static EntityClassification classify(LivingEntity entity) {
        if (entity == null) {
            return EntityClassification.UNKNOWN;
        }

        try {
            // The tag checks run from strongest to weakest role, so an entity type in both the
            // boss and passive force tags is classed as BOSS.
            if (entity.m_6095_().m_204039_(ModEntityTags.FORCE_BOSS)) {
                return EntityClassification.BOSS;
            }
            if (entity.m_6095_().m_204039_(ModEntityTags.FORCE_HOSTILE)) {
                return EntityClassification.HOSTILE;
            }
            if (entity.m_6095_().m_204039_(ModEntityTags.FORCE_PASSIVE)) {
                return EntityClassification.PASSIVE;
            }
            if (entity.m_6095_().m_204039_(ModEntityTags.FORCE_NEUTRAL)) {
                return EntityClassification.NEUTRAL;
            }

            // This runs after the tag checks, so a force tag can reclassify the Wither or the
            // Ender Dragon.
            if (entity instanceof WitherBoss || entity instanceof EnderDragon) {
                return EntityClassification.BOSS;
            }

            // Max-health fallback for bosses that do not use vanilla boss classes; the threshold
            // comes from the common config.
            if (safeMaxHealth(entity) >= CommonConfig.MOB_CLASSIFICATION_BOSS_HEALTH_THRESHOLD.get()) {
                return EntityClassification.BOSS;
            }

            // The health check above runs first, so a monster whose max health reaches the
            // threshold is BOSS. For example, with a threshold of 150, a monster with 200 max
            // health is BOSS, and one with 20 is HOSTILE here.
            if (entity instanceof Enemy || entity.m_6095_().m_20674_() == MobCategory.MONSTER) {
                return EntityClassification.HOSTILE;
            }

            if (entity instanceof Animal
                    || entity instanceof WaterAnimal
                    || entity instanceof Villager
                    || entity instanceof IronGolem) {
                return EntityClassification.PASSIVE;
            }

            // Only entities that match none of the class checks reach this point, so their role
            // comes from the category their entity type declares.
            MobCategory category = entity.m_6095_().m_20674_();
            if (category == MobCategory.CREATURE
                    || category == MobCategory.AMBIENT
                    || category == MobCategory.WATER_CREATURE
                    || category == MobCategory.WATER_AMBIENT
                    || category == MobCategory.UNDERGROUND_WATER_CREATURE) {
                return EntityClassification.PASSIVE;
            }
            // MISC covers non-creature types, which get UNKNOWN rather than a role.
            if (category == MobCategory.MISC) {
                return EntityClassification.UNKNOWN;
            }

            // Any category not listed above, such as a non-monster creature of another category,
            // falls through to NEUTRAL.
            return EntityClassification.NEUTRAL;
        } catch (RuntimeException ignored) {
            return EntityClassification.UNKNOWN;
        }
    }

    /**
     * A failed read gives 0, which stays below any positive threshold, so an entity whose health
     * cannot be read is not made a boss by the health rule.
     */
    private static float safeMaxHealth(LivingEntity entity) {
        try {
            return entity.m_21233_();
        } catch (RuntimeException ignored) {
            return 0.0F;
        }
    }
}
