/*
 * Registers the serializer for backpack upgrade recipes under the backpack_upgrade path, which
 * recipe JSON names as its type and which BackpackUpgradeRecipe returns from m_7707_.
 */
package com.welnenor.explorerskit.registry;

import com.welnenor.explorerskit.ExplorerKitMod;
import com.welnenor.explorerskit.recipe.BackpackUpgradeRecipe;

import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModRecipeSerializers {
    private static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS = DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, ExplorerKitMod.MODID);

    /**
     * Serializer has no fields, so the instance this constructor reference creates carries no
     * state.
     */
    public static final RegistryObject<RecipeSerializer<BackpackUpgradeRecipe>> BACKPACK_UPGRADE = RECIPE_SERIALIZERS.register("backpack_upgrade",
            BackpackUpgradeRecipe.Serializer::new);

    private ModRecipeSerializers() {
    }

    /**
     * Must be attached to the mod event bus before recipes load, or BACKPACK_UPGRADE.get() has
     * nothing to return.
     */
    public static void register(IEventBus eventBus) {
        RECIPE_SERIALIZERS.register(eventBus);
    }
}
