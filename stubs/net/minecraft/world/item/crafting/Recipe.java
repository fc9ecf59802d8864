// Stand-in for Minecraft 1.20.1's Recipe, so that Explorer's Kit runs without the game.
package net.minecraft.world.item.crafting;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface Recipe<C extends Container> {
    boolean m_5818_(C container, Level level);

    ItemStack m_5874_(C container, RegistryAccess access);

    boolean m_8004_(int width, int height);

    ResourceLocation m_6423_();

    RecipeSerializer<?> m_7707_();
}
