// Stand-in for Minecraft 1.20.1's CraftingBookCategory, so that Explorer's Kit runs without the game.
package net.minecraft.world.item.crafting;

import java.util.Arrays;
import java.util.Locale;

public enum CraftingBookCategory {
    BUILDING,
    REDSTONE,
    EQUIPMENT,
    MISC;

    public static final Codec f_244644_ = new Codec();

    public static final class Codec {
        public CraftingBookCategory m_262792_(String name, CraftingBookCategory fallback) {
            return Arrays.stream(values()).filter(value -> value.name().toLowerCase(Locale.ROOT).equals(name))
                    .findFirst().orElse(fallback);
        }
    }
}
