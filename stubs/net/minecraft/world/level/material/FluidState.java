// Stand-in for Minecraft 1.20.1's FluidState, so that Explorer's Kit runs without the game.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;

import org.jetbrains.annotations.Nullable;

public final class FluidState {
    public static final FluidState EMPTY = new FluidState(null);

    /**
     * Holds at most one tag, where a game fluid can carry several.
     */
    @Nullable
    private final TagKey<Fluid> tag;

    public FluidState(@Nullable TagKey<Fluid> tag) {
        this.tag = tag;
    }

    public boolean m_76178_() {
        return tag == null;
    }

    public boolean m_205070_(TagKey<Fluid> other) {
        return tag != null && tag.equals(other);
    }
}
