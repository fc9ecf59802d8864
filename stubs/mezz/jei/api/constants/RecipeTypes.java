// Stand-in for JEI's RecipeTypes, so that Explorer's Kit runs without JEI.
package mezz.jei.api.constants;

import mezz.jei.api.recipe.RecipeType;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.CustomRecipe;

public final class RecipeTypes {
    /**
     * JEI types this constant as CraftingRecipe, not CustomRecipe.
     */
    public static final RecipeType<CustomRecipe> CRAFTING = new RecipeType<>(new ResourceLocation("minecraft", "crafting"));

    private RecipeTypes() {
    }
}
