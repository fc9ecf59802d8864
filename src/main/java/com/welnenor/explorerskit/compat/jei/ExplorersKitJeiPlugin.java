/*
 * Connects the mod to JEI: the JeiPlugin annotation registers the class, and JEI identifies it by
 * a fixed UID. In registerRecipes, JEI attaches info pages to the mod's tool items, and one shared
 * page covers all five backpack tiers. Each page is built from one or more Component.m_237115_
 * entries keyed jei.explorerskit.<item>.<n>. In registerRecipeCatalysts, the same items are listed
 * as catalysts for JEI's crafting recipe type, so each one is shown next to crafting recipes.
 */
package com.welnenor.explorerskit.compat.jei;

import com.welnenor.explorerskit.ExplorerKitMod;
import com.welnenor.explorerskit.registry.ModItems;

import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

@JeiPlugin
public class ExplorersKitJeiPlugin implements IModPlugin {
    /**
     * Built from the mod id plus jei_plugin and returned by getPluginUid. It must stay distinct
     * from other plugins' ids, because JEI tells plugins apart by it.
     */
    private static final ResourceLocation UID = new ResourceLocation(ExplorerKitMod.MODID, "jei_plugin");

    @Override
    public ResourceLocation getPluginUid() {
        return UID;
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        // The numeric key suffixes set the order of lines on each page. Adding a line means adding
        // another key and passing it as a further argument.
        registration.addItemStackInfo(new ItemStack(ModItems.ADVENTURER_MANUAL.get()),
            Component.m_237115_("jei.explorerskit.adventurer_manual.1"),
            Component.m_237115_("jei.explorerskit.adventurer_manual.2"));
        registration.addItemStackInfo(new ItemStack(ModItems.EXPLORER_CORE.get()),
            Component.m_237115_("jei.explorerskit.explorer_core.1"));
        registration.addItemStackInfo(new ItemStack(ModItems.EXPLORER_MAP.get()),
            Component.m_237115_("jei.explorerskit.explorer_map.1"),
            Component.m_237115_("jei.explorerskit.explorer_map.2"));
        registration.addItemStackInfo(new ItemStack(ModItems.ANALYSIS_LENS.get()),
            Component.m_237115_("jei.explorerskit.analysis_lens.1"),
            Component.m_237115_("jei.explorerskit.analysis_lens.2"));
        registration.addItemStackInfo(new ItemStack(ModItems.CAMPING_BED.get()),
            Component.m_237115_("jei.explorerskit.camping_bed.1"));
        // Passing the whole list registers one page shared by every backpack tier instead of five
        // copies of the same text.
        registration.addItemStackInfo(backpacks(),
            Component.m_237115_("jei.explorerskit.backpacks.1"),
            Component.m_237115_("jei.explorerskit.backpacks.2"));
    }

    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
        // addRecipeCatalyst takes a single item, so the backpack tiers are listed one by one
        // below. A new tier must be added both here and in backpacks().
        registration.addRecipeCatalyst(ModItems.ADVENTURER_MANUAL.get(), RecipeTypes.CRAFTING);
        registration.addRecipeCatalyst(ModItems.EXPLORER_CORE.get(), RecipeTypes.CRAFTING);
        registration.addRecipeCatalyst(ModItems.EXPLORER_MAP.get(), RecipeTypes.CRAFTING);
        registration.addRecipeCatalyst(ModItems.ANALYSIS_LENS.get(), RecipeTypes.CRAFTING);
        registration.addRecipeCatalyst(ModItems.CAMPING_BED.get(), RecipeTypes.CRAFTING);
        registration.addRecipeCatalyst(ModItems.BASIC_BACKPACK.get(), RecipeTypes.CRAFTING);
        registration.addRecipeCatalyst(ModItems.IRON_BACKPACK.get(), RecipeTypes.CRAFTING);
        registration.addRecipeCatalyst(ModItems.GOLD_BACKPACK.get(), RecipeTypes.CRAFTING);
        registration.addRecipeCatalyst(ModItems.DIAMOND_BACKPACK.get(), RecipeTypes.CRAFTING);
        registration.addRecipeCatalyst(ModItems.NETHERITE_BACKPACK.get(), RecipeTypes.CRAFTING);
    }

    /**
     * Creates new single stacks in the order basic, iron, gold, diamond, netherite. List.of makes
     * the returned list unmodifiable.
     */
    private static List<ItemStack> backpacks() {
        return List.of(
            new ItemStack(ModItems.BASIC_BACKPACK.get()),
            new ItemStack(ModItems.IRON_BACKPACK.get()),
            new ItemStack(ModItems.GOLD_BACKPACK.get()),
            new ItemStack(ModItems.DIAMOND_BACKPACK.get()),
            new ItemStack(ModItems.NETHERITE_BACKPACK.get())
        );
    }
}
