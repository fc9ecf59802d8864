// Stand-in for Minecraft 1.20.1's FluidTags, so that Explorer's Kit runs without the game.
package net.minecraft.tags;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;

public final class FluidTags {
    private static final ResourceKey<Registry<Fluid>> FLUIDS = ResourceKey.m_135788_(new ResourceLocation("fluid"));
    public static final TagKey<Fluid> f_13131_ = TagKey.m_203882_(FLUIDS, new ResourceLocation("water"));
    public static final TagKey<Fluid> f_13132_ = TagKey.m_203882_(FLUIDS, new ResourceLocation("lava"));

    private FluidTags() {
    }
}
