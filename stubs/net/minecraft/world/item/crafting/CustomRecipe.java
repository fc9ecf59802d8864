// Stand-in for Minecraft 1.20.1's CustomRecipe (a crafting recipe with its own matching), so that Explorer's Kit
// runs without the game.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;

public abstract class CustomRecipe implements Recipe<CraftingContainer> {
    private final ResourceLocation id;
    private final CraftingBookCategory category;

    protected CustomRecipe(ResourceLocation id, CraftingBookCategory category) {
        this.id = id;
        this.category = category;
    }

    @Override
    public ResourceLocation m_6423_() {
        return id;
    }

    public CraftingBookCategory m_245232_() {
        return category;
    }
}
