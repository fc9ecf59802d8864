/*
 * Checks the order in which classify settles an entity's class, using entities created in the
 * host's level. A FORCE_PASSIVE tag on the type wins over what made the wither a boss. Max health
 * against the configured boss threshold comes next, and the type's category is the last resort.
 * The test changes two pieces of global state, a tag on one entity type and a config value, and
 * restores each in a finally block so later tests see the defaults.
 */
package com.welnenor.explorerskit.entity;

import static com.welnenor.explorerskit.entity.EntityClassificationUtil.classify;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.welnenor.explorerskit.config.CommonConfig;
import com.welnenor.explorerskit.registry.ModEntityTags;

import host.GameHost;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class EntityClassificationUtilTest {
    @Test
    void tagsComeFirstThenBossClassesThenTheBossHealthThresholdThenWhatKindOfMobItIs() {
        ServerLevel level = GameHost.get().level(Level.f_46428_);
        LivingEntity wither = EntityType.f_20496_.m_20615_(level);
        LivingEntity zombie = EntityType.f_20501_.m_20615_(level);
        assertEquals(EntityClassification.BOSS, classify(wither));
        assertEquals(EntityClassification.HOSTILE, classify(zombie));
        assertEquals(EntityClassification.PASSIVE, classify(EntityType.f_20557_.m_20615_(level)));
        assertEquals(EntityClassification.PASSIVE, classify(EntityType.f_20492_.m_20615_(level)));
        assertEquals(EntityClassification.PASSIVE, classify(EntityType.f_20460_.m_20615_(level)));
        // A null entity gives UNKNOWN rather than an exception.
        assertEquals(EntityClassification.UNKNOWN, classify(null));
        // Mobs of no known class go by their type's category
        assertEquals(EntityClassification.HOSTILE, classify(new LivingEntity(EntityType.f_20501_, level) { }));
        // Anonymous subclasses match no known mob class, so only the type passed to the
        // constructor decides. The zombie's type gives HOSTILE, this one PASSIVE, and the type on
        // the next line gives UNKNOWN.
        assertEquals(EntityClassification.PASSIVE, classify(new LivingEntity(EntityType.f_20557_, level) { }));
        assertEquals(EntityClassification.UNKNOWN, classify(new LivingEntity(EntityType.f_20532_, level) { }));

        // The tag goes on the entity type, not on the entity, so it affects every entity of that
        // type until it is removed. The finally stops a failed assertion from leaving it there for
        // other tests.
        EntityType.f_20496_.addTag(ModEntityTags.FORCE_PASSIVE);
        try {
            assertEquals(EntityClassification.PASSIVE, classify(wither));
        } finally {
            EntityType.f_20496_.removeTag(ModEntityTags.FORCE_PASSIVE);
        }

        // With max health raised to 100 the zombie counts as a boss under the default threshold.
        // Raising the threshold to 150 puts 100 below it, and the zombie is HOSTILE again.
        zombie.setMaxHealth(100.0F);
        assertEquals(EntityClassification.BOSS, classify(zombie));
        CommonConfig.MOB_CLASSIFICATION_BOSS_HEALTH_THRESHOLD.set(150.0D);
        try {
            assertEquals(EntityClassification.HOSTILE, classify(zombie));
        } finally {
            CommonConfig.MOB_CLASSIFICATION_BOSS_HEALTH_THRESHOLD.set(CommonConfig.MOB_CLASSIFICATION_BOSS_HEALTH_THRESHOLD.getDefault());
        }
    }
}
