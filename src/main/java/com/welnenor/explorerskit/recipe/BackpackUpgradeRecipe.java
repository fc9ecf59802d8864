/*
 * Defines a 3×3 crafting recipe that turns one backpack item into another and keeps the stored
 * contents. matches slides the pattern window over every offset that fits the grid. At each
 * offset, matchesAt checks the cells and hands the ones inside the window to matchesPatternSlot.
 * assemble then finds the source backpack, builds the result stack, copies the contents across and
 * resizes them to the result tier's slot count. The nested Serializer reads the three recipe parts
 * from JSON and sends them over the network, writing them in the same order it reads them.
 */
package com.welnenor.explorerskit.recipe;

import com.google.gson.JsonObject;
import com.welnenor.explorerskit.ExplorerKitMod;
import com.welnenor.explorerskit.backpack.BackpackInventory;
import com.welnenor.explorerskit.config.CommonConfig;
import com.welnenor.explorerskit.item.BackpackItem;
import com.welnenor.explorerskit.registry.ModItems;
import com.welnenor.explorerskit.registry.ModRecipeSerializers;

import java.util.Objects;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

public class BackpackUpgradeRecipe extends CustomRecipe {
    /**
     * Item required in the pattern centre, and also the item findSourceBackpack searches for when
     * copying contents.
     */
    private final Item sourceBackpack;
    /**
     * Tested against each of the seven pattern cells that are neither the centre nor the bottom
     * middle.
     */
    private final Ingredient material;
    /**
     * Item type of the fresh stack that assemble returns.
     */
    private final Item resultBackpack;

    public BackpackUpgradeRecipe(ResourceLocation id, CraftingBookCategory category, Item sourceBackpack, Ingredient material, Item resultBackpack) {
        super(id, category);
        this.sourceBackpack = sourceBackpack;
        this.material = material;
        this.resultBackpack = resultBackpack;
    }

    public boolean matches(CraftingContainer container, Level level) {
        // Grids smaller than 3 on either axis are rejected up front; the offset loops below would
        // also run zero times for them.
        if (container.m_39347_() < 3 || container.m_39346_() < 3) {
            return false;
        }

        // Tries every top-left offset where the 3×3 window fits: a 3×3 grid gives only (0,0),
        // while a 4×3 grid gives x 0 and 1 with y 0, so two offsets.
        for (int x = 0; x <= container.m_39347_() - 3; x++) {
            for (int y = 0; y <= container.m_39346_() - 3; y++) {
                if (matchesAt(container, x, y)) {
                    return true;
                }
            }
        }
        return false;
    }

    public ItemStack assemble(CraftingContainer container, RegistryAccess registryAccess) {
        ItemStack source = findSourceBackpack(container);
        // If no slot holds sourceBackpack, the f_41583_ stack is returned and no result is built.
        if (source.m_41619_()) {
            return ItemStack.f_41583_;
        }

        ItemStack result = new ItemStack(resultBackpack);
        // Contents are copied first so that resizePreservingContents works on the source's items
        // at the new tier's slot count.
        BackpackInventory.copyContents(source, result);
        if (result.m_41720_() instanceof BackpackItem backpackItem) {
            BackpackInventory.resizePreservingContents(result, backpackItem.tier().slots());
        }
        // Logs only when DEBUG_MODE is on and both items are BackpackItem instances, since the
        // tier names come from them.
        if (CommonConfig.DEBUG_MODE.get() && source.m_41720_() instanceof BackpackItem oldBackpack
                && result.m_41720_() instanceof BackpackItem newBackpack) {
            ExplorerKitMod.LOGGER.info("Backpack upgraded: {} -> {}", oldBackpack.tier().name(), newBackpack.tier().name());
        }
        return result;
    }

    @Override
    public boolean m_8004_(int width, int height) {
        // Mirrors the size check in matches: any grid at least 3×3 may host the recipe.
        return width >= 3 && height >= 3;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        // Links this recipe to the serializer registered in ModRecipeSerializers.
        return ModRecipeSerializers.BACKPACK_UPGRADE.get();
    }

    private boolean matchesAt(CraftingContainer container, int startX, int startY) {
        // Walks the whole grid, not just the window, because any cell outside the window that
        // fails m_41619_ rejects the match; the index x + y * m_39347_ treats m_39347_ as the row
        // length.
        for (int y = 0; y < container.m_39346_(); y++) {
            for (int x = 0; x < container.m_39347_(); x++) {
                ItemStack stack = container.m_8020_(x + y * container.m_39347_());
                // Example: with startX 1 and startY 0 on a 4-wide grid, cell x=3, y=2 maps to
                // localX 2 and localY 2, the bottom-right pattern cell.
                int localX = x - startX;
                int localY = y - startY;
                if (localX < 0 || localX >= 3 || localY < 0 || localY >= 3) {
                    if (!stack.m_41619_()) {
                        return false;
                    }
                    continue;
                }
                if (!matchesPatternSlot(localX, localY, stack)) {
                    return false;
                }
            }
        }
        return true;
    }

    // Center holds the source backpack, bottom middle the explorer core, every other slot the material.
    private boolean matchesPatternSlot(int x, int y, ItemStack stack) {
        if (x == 1 && y == 1) {
            return stack.m_150930_(sourceBackpack);
        }
        if (x == 1 && y == 2) {
            return stack.m_150930_(ModItems.EXPLORER_CORE.get());
        }
        // Every cell not claimed above, seven in all, must satisfy the material ingredient.
        return material.test(stack);
    }

    private ItemStack findSourceBackpack(CraftingContainer container) {
        // Returns the first slot in index order that holds sourceBackpack, so after a match this
        // is normally the centre cell.
        for (int slot = 0; slot < container.m_6643_(); slot++) {
            ItemStack stack = container.m_8020_(slot);
            if (stack.m_150930_(sourceBackpack)) {
                return stack;
            }
        }
        return ItemStack.f_41583_;
    }

    @Override
    public ItemStack m_5874_(CraftingContainer container, RegistryAccess access) {
        // Delegates to assemble so both entry points build the same result.
        return assemble(container, access);
    }

    @Override
    public boolean m_5818_(CraftingContainer container, Level level) {
        // Delegates to matches so both entry points apply the same pattern check.
        return matches(container, level);
    }

    public static class Serializer implements RecipeSerializer<BackpackUpgradeRecipe> {
        @Override
        public BackpackUpgradeRecipe m_6729_(ResourceLocation recipeId, JsonObject json) {
            // category is optional in the JSON; a missing value passes null to the lookup, which
            // falls back to MISC.
            CraftingBookCategory category = CraftingBookCategory.f_244644_.m_262792_(GsonHelper.m_13851_(json, "category", null), CraftingBookCategory.MISC);
            // source and result are item id strings resolved through itemFromId, while material is
            // parsed as a full ingredient element.
            Item source = itemFromId(GsonHelper.m_13906_(json, "source"));
            Ingredient material = Ingredient.m_43917_(json.get("material"));
            Item result = itemFromId(GsonHelper.m_13906_(json, "result"));
            return new BackpackUpgradeRecipe(recipeId, category, source, material, result);
        }

        @Override
        @Nullable
        public BackpackUpgradeRecipe m_8005_(ResourceLocation recipeId, FriendlyByteBuf buffer) {
            // Reads the fields in the order m_6178_ writes them: category, source stack, material,
            // result stack; changing one side alone misaligns the buffer.
            CraftingBookCategory category = buffer.m_130066_(CraftingBookCategory.class);
            Item source = buffer.m_130267_().m_41720_();
            Ingredient material = Ingredient.m_43940_(buffer);
            Item result = buffer.m_130267_().m_41720_();
            return new BackpackUpgradeRecipe(recipeId, category, source, material, result);
        }

        @Override
        public void m_6178_(FriendlyByteBuf buffer, BackpackUpgradeRecipe recipe) {
            buffer.m_130068_(recipe.m_245232_());
            // Items travel as single stacks and the reader turns them back into items via
            // m_41720_.
            buffer.m_130055_(new ItemStack(recipe.sourceBackpack));
            recipe.material.m_43923_(buffer);
            buffer.m_130055_(new ItemStack(recipe.resultBackpack));
        }

        private static Item itemFromId(String itemId) {
            // A null from parsing the id and an id missing from the item registry both end in a
            // NullPointerException, the second with an Unknown item message naming the id.
            ResourceLocation id = Objects.requireNonNull(ResourceLocation.m_135820_(itemId));
            return Objects.requireNonNull(ForgeRegistries.ITEMS.containsKey(id) ? ForgeRegistries.ITEMS.getValue(id) : null, "Unknown item: " + itemId);
        }
    }
}
