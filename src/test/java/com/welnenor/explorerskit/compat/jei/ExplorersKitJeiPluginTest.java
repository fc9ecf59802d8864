/*
 * Checks the JEI plugin against every item registered under the mod's namespace. Its recipe
 * registration adds six information pages that cover every mod item with translated text, and its
 * catalyst registration ties each mod item to the crafting recipe type.
 */
package com.welnenor.explorerskit.compat.jei;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.welnenor.explorerskit.ExplorerKitMod;

import host.GameHost;

import java.util.List;

import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class ExplorersKitJeiPluginTest {
    @Test
    void addsInfoPagesAndCatalystsForTheModsItems() {
        // The host is started only so that the registries are filled before they are read.
        GameHost.get();
        List<Item> modItems = ForgeRegistries.ITEMS.getValues().stream()
                .filter(item -> ForgeRegistries.ITEMS.getKey(item).m_135827_().equals(ExplorerKitMod.MODID)).toList();
        ExplorersKitJeiPlugin plugin = new ExplorersKitJeiPlugin();
        assertEquals("explorerskit:jei_plugin", plugin.getPluginUid().toString());

        IRecipeRegistration.Recorded recipes = new IRecipeRegistration.Recorded();
        plugin.registerRecipes(recipes);
        // The sixth page groups 5 items.
        assertEquals(6, recipes.pages.size());
        assertEquals(5, recipes.pages.get(5).stacks().size());
        // Counting distinct items across all pages shows that every mod item appears on at least
        // one page.
        assertEquals(modItems.size(), recipes.pages.stream().flatMap(page -> page.stacks().stream()).map(stack -> stack.m_41720_()).distinct().count());
        // A description whose text equals its key has no translation, so every page text must read
        // differently from its key.
        recipes.pages.stream().flatMap(page -> page.descriptions().stream())
                .forEach(text -> assertNotEquals(((MutableComponent) text).key(), text.getString()));

        IRecipeCatalystRegistration.Recorded catalysts = new IRecipeCatalystRegistration.Recorded();
        plugin.registerRecipeCatalysts(catalysts);
        assertEquals(modItems.size(), catalysts.catalysts.size());
        // Each item has exactly one catalyst entry, the crafting recipe type.
        modItems.forEach(item -> assertEquals(List.of(RecipeTypes.CRAFTING), catalysts.catalysts.get(item)));
    }
}
