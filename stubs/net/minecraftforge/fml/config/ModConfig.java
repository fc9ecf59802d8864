// Stand-in for Forge's ModConfig, so that Explorer's Kit runs without the game.
package net.minecraftforge.fml.config;

import net.minecraftforge.common.ForgeConfigSpec;

public record ModConfig(Type type, ForgeConfigSpec spec, String fileName) {
    public enum Type {
        COMMON,
        CLIENT
    }
}
