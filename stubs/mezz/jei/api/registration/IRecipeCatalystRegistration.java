// Stand-in for JEI's IRecipeCatalystRegistration, so that Explorer's Kit runs without JEI. Recorded keeps the
// catalysts a plugin adds.
package mezz.jei.api.registration;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mezz.jei.api.recipe.RecipeType;

import net.minecraft.world.item.Item;

public interface IRecipeCatalystRegistration {
    void addRecipeCatalyst(Item catalyst, RecipeType<?>... recipeTypes);

    class Recorded implements IRecipeCatalystRegistration {
        public final Map<Item, List<RecipeType<?>>> catalysts = new LinkedHashMap<>();

        @Override
        public void addRecipeCatalyst(Item catalyst, RecipeType<?>... recipeTypes) {
            catalysts.put(catalyst, List.of(recipeTypes));
        }
    }
}
