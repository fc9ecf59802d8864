/*
 * Picks the living entity the mob health HUD should describe and stores it in a static field that
 * the overlay reads each frame. tick must run regularly to keep that field current; it clears the
 * target whenever the level, player or render checks fail. The search tries the crosshair's entity
 * hit first and then a ray segment against nearby entities. The closest hit point wins. In debug
 * mode each new target's entity type is logged once.
 */
package com.welnenor.explorerskit.client.mobhealth;

import com.welnenor.explorerskit.ExplorerKitMod;
import com.welnenor.explorerskit.config.ClientConfig;
import com.welnenor.explorerskit.config.CommonConfig;

import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

public final class MobHealthTargeting {
    private static LivingEntity currentTarget;
    private static UUID lastLoggedTarget;

    private MobHealthTargeting() {
    }

    public static void tick(Minecraft minecraft) {
        if (minecraft.f_91073_ == null || minecraft.f_91074_ == null || !MobHealthHudState.canRender(minecraft)) {
            updateTarget(null);
            return;
        }

        updateTarget(findTarget(minecraft));
    }

    public static LivingEntity getCurrentTarget() {
        return currentTarget;
    }

    /**
     * An entity the crosshair already hits is preferred, and the custom ray is only a fallback
     * when that hit is missing or invalid.
     */
    private static LivingEntity findTarget(Minecraft minecraft) {
        int range = ClientConfig.MOB_HEALTH_HUD_RANGE.get();

        if (minecraft.f_91077_ instanceof EntityHitResult entityHitResult) {
            Entity entity = entityHitResult.m_82443_();
            if (entity instanceof LivingEntity livingEntity && isValidTarget(minecraft, livingEntity, range)) {
                return livingEntity;
            }
        }

        return raycastLivingEntity(minecraft, range).orElse(null);
    }

    private static Optional<LivingEntity> raycastLivingEntity(Minecraft minecraft, int range) {
        Vec3 eyePosition = minecraft.f_91074_.m_146892_();
        Vec3 lookVector = minecraft.f_91074_.m_20252_(1.0F);
        Vec3 reachEnd = eyePosition.m_82549_(lookVector.m_82490_(range));
        // The player's box stretched along the look vector by range and grown by 1 bounds the
        // candidate query; candidates must also pass Entity::m_6087_.
        AABB searchBox = minecraft.f_91074_.m_20191_()
                .m_82369_(lookVector.m_82490_(range))
                .m_82400_(1.0D);

        List<Entity> candidates = minecraft.f_91073_.m_6249_(
                minecraft.f_91074_,
                searchBox,
                Entity::m_6087_);
        // The scan cap is applied before the living-entity filter, so entities that are not living
        // still count toward the limit.
        int maxScan = Math.min(candidates.size(), ClientConfig.MOB_HEALTH_HUD_MAX_TARGET_SCAN.get());

        return candidates.stream()
                .limit(maxScan)
                .filter(LivingEntity.class::isInstance)
                .map(LivingEntity.class::cast)
                .filter(entity -> isValidTarget(minecraft, entity, range))
                .map(entity -> new TargetCandidate(entity, entity.m_20191_()
                        .m_82400_(0.30D)
                        .m_82371_(eyePosition, reachEnd)))
                .filter(TargetCandidate::hasHit)
                .min(Comparator.comparingDouble(candidate -> candidate.distanceTo(eyePosition)))
                .map(TargetCandidate::entity);
    }

    /**
     * Rejects the player itself and any entity beyond range by the player's m_20270_ distance, so
     * ray hits past range never become targets.
     */
    private static boolean isValidTarget(Minecraft minecraft, LivingEntity entity, int range) {
        return minecraft.f_91074_ != null
                && entity != minecraft.f_91074_
                && entity.m_6084_()
                && minecraft.f_91074_.m_20270_(entity) <= range;
    }

    /**
     * Stores the target before any logging, so the overlay sees the new value even when debug mode
     * is off.
     */
    private static void updateTarget(LivingEntity target) {
        currentTarget = target;

        if (target == null || !CommonConfig.DEBUG_MODE.get()) {
            // The log memory is reset only when the target is lost, so the same entity logs again
            // after it is re-acquired.
            if (target == null) {
                lastLoggedTarget = null;
            }
            return;
        }

        UUID targetId = target.m_20148_();
        if (!targetId.equals(lastLoggedTarget)) {
            lastLoggedTarget = targetId;
            ExplorerKitMod.LOGGER.info("Target entity detected: {}", ForgeRegistries.ENTITY_TYPES.getKey(target.m_6095_()));
        }
    }

    /**
     * Pairs an entity with its optional clip point; a candidate without a point sorts last through
     * Double.MAX_VALUE, though the hasHit filter removes such candidates first.
     */
    private record TargetCandidate(LivingEntity entity, Optional<Vec3> hitPosition) {
        private boolean hasHit() {
            return hitPosition.isPresent();
        }

        private double distanceTo(Vec3 eyePosition) {
            return hitPosition.map(position -> position.m_82557_(eyePosition)).orElse(Double.MAX_VALUE);
        }
    }
}
