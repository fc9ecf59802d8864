// Stand-in for JEI's RecipeType, so that Explorer's Kit runs without JEI.
package mezz.jei.api.recipe;

import net.minecraft.resources.ResourceLocation;

public record RecipeType<T>(ResourceLocation uid) {
}
