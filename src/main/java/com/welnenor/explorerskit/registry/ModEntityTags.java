/*
 * Declares four entity type tag keys under the mod namespace, each path prefixed with
 * classification/. The keys only name tags; which entity types belong to each comes from tag data
 * loaded at runtime.
 */
package com.welnenor.explorerskit.registry;

import com.welnenor.explorerskit.ExplorerKitMod;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;

public final class ModEntityTags {
    public static final TagKey<EntityType<?>> FORCE_PASSIVE = create("classification/force_passive");
    public static final TagKey<EntityType<?>> FORCE_NEUTRAL = create("classification/force_neutral");
    public static final TagKey<EntityType<?>> FORCE_HOSTILE = create("classification/force_hostile");
    public static final TagKey<EntityType<?>> FORCE_BOSS = create("classification/force_boss");

    private ModEntityTags() {
    }

    /**
     * Example: create("classification/force_boss") yields the key MODID:classification/force_boss
     * in the f_256939_ registry.
     */
    private static TagKey<EntityType<?>> create(String path) {
        return TagKey.m_203882_(Registries.f_256939_, new ResourceLocation(ExplorerKitMod.MODID, path));
    }
}
