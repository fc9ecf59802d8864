// Stand-in for Minecraft 1.20.1's BlockBehaviour and its Properties, so that Explorer's Kit runs without the
// game.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    public static class Properties {
        MapColor mapColor = MapColor.f_283808_;
        float strength;
        SoundType soundType = SoundType.f_56742_;
        boolean occludes = true;
        boolean fluid;

        public static Properties m_284310_() {
            return new Properties();
        }

        public Properties m_284180_(MapColor mapColor) {
            this.mapColor = mapColor;
            return this;
        }

        /**
         * Keeps a single value, where the game's strength(float) sets both destroy time and
         * explosion resistance.
         */
        public Properties m_60978_(float strength) {
            this.strength = strength;
            return this;
        }

        public Properties m_60918_(SoundType soundType) {
            this.soundType = soundType;
            return this;
        }

        public Properties m_60955_() {
            this.occludes = false;
            return this;
        }

        public Properties liquid() {
            this.fluid = true;
            return this;
        }

        public MapColor mapColor() {
            return mapColor;
        }

        public boolean isLiquid() {
            return fluid;
        }
    }
}
