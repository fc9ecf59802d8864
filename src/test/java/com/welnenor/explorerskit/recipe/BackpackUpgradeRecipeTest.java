/*
 * Checks the backpack upgrade recipe by running every recipe the host loads against a crafting
 * grid and collecting each result that matches. The grid builder fills a 3x3 grid with one
 * material, puts the backpack in the centre and the explorer core in the bottom middle. The tests
 * check that the next tier comes out with the old contents and its larger size. Each tier must
 * take the material BackpackUpgradeService names for the next one, and a wrong material, a moved
 * core or an extra item must give nothing.
 */
package com.welnenor.explorerskit.recipe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welnenor.explorerskit.backpack.BackpackItemStackHandler;
import com.welnenor.explorerskit.backpack.BackpackTier;
import com.welnenor.explorerskit.backpack.BackpackUpgradeService;
import com.welnenor.explorerskit.registry.ModItems;

import host.GameHost;

import java.util.List;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Recipe;

import org.junit.jupiter.api.Test;

class BackpackUpgradeRecipeTest {
    private final GameHost host = GameHost.get();

    /** What the crafting grid would give: the result of each loaded recipe that matches it. */
    @SuppressWarnings("unchecked")
    private List<ItemStack> craft(CraftingContainer grid) throws Exception {
        // Every loaded recipe is treated as a crafting recipe and matched with a level taken from
        // the host server. If two recipes matched, the list would hold two results, which is why
        // the tests can check for exactly one.
        return host.loadRecipes().values().stream().map(recipe -> (Recipe<CraftingContainer>) recipe)
                .filter(recipe -> recipe.m_5818_(grid, host.server().m_129783_()))
                .map(recipe -> recipe.m_5874_(grid, RegistryAccess.EMPTY)).toList();
    }

    /** A 3x3 grid: the backpack in the centre, the core bottom middle, the material around. */
    private static TransientCraftingContainer grid(ItemStack backpack, Item material) {
        TransientCraftingContainer grid = new TransientCraftingContainer(3, 3);
        // Slots run row by row, so 4 is the centre and 7 the bottom middle. The loop fills all
        // nine slots, and the two calls after it replace the material in those two.
        for (int slot = 0; slot < 9; slot++) {
            grid.m_6836_(slot, new ItemStack(material));
        }
        grid.m_6836_(4, backpack);
        grid.m_6836_(7, new ItemStack(ModItems.EXPLORER_CORE.get()));
        return grid;
    }

    @Test
    void craftingTheUpgradePatternGivesTheNextTierWithTheContents() throws Exception {
        ItemStack basic = new ItemStack(ModItems.BASIC_BACKPACK.get());
        // Three of the f_42415_ item go in slot 26, the last of 27, so the upgrade has to carry
        // that slot into the larger inventory.
        new BackpackItemStackHandler(basic, 27).insertItem(26, new ItemStack(Items.f_42415_, 3), false);

        List<ItemStack> results = craft(grid(basic, Items.f_42416_));

        assertEquals(1, results.size());
        ItemStack iron = results.get(0);
        assertEquals(ModItems.IRON_BACKPACK.get(), iron.m_41720_());
        // The new size is stored as Size under BackpackInventory in the stack's tag; 36 matches
        // the iron capacity in the tooltip test.
        assertEquals(36, iron.m_41783_().m_128469_("BackpackInventory").m_128451_("Size"));
        assertEquals(3, new BackpackItemStackHandler(iron, 36).getStackInSlot(26).m_41613_());
    }

    @Test
    void eachTierCraftsWithTheUpgradeScreensMaterialAndOnlyInThePattern() throws Exception {
        // The loop ends at DIAMOND. nextTier must give a tier for each of these four, or
        // orElseThrow fails the test.
        for (BackpackTier tier : List.of(BackpackTier.BASIC, BackpackTier.IRON, BackpackTier.GOLD, BackpackTier.DIAMOND)) {
            BackpackTier next = BackpackUpgradeService.nextTier(tier).orElseThrow();
            List<ItemStack> results = craft(grid(new ItemStack(BackpackUpgradeService.itemForTier(tier)), BackpackUpgradeService.materialForUpgradeTo(next)));
            assertEquals(List.of(BackpackUpgradeService.itemForTier(next)), results.stream().map(ItemStack::m_41720_).toList());
        }

        ItemStack basic = new ItemStack(ModItems.BASIC_BACKPACK.get());
        // Any material other than the one for the next tier gives no result.
        assertTrue(craft(grid(basic, Items.f_42417_)).isEmpty());
        TransientCraftingContainer coreOnTop = grid(basic, Items.f_42416_);
        // Moving the core to the top middle and filling its old place with the material breaks the
        // pattern.
        coreOnTop.m_6836_(1, coreOnTop.m_8020_(7));
        coreOnTop.m_6836_(7, new ItemStack(Items.f_42416_));
        assertTrue(craft(coreOnTop).isEmpty());

        TransientCraftingContainer small = grid(basic, Items.f_42416_);
        TransientCraftingContainer large = new TransientCraftingContainer(4, 4);
        for (int slot = 0; slot < 9; slot++) {
            // Copies the 3x3 grid into the 4x4 one, shifted down and right by one. Slot s goes to
            // column s%3+1 of row s/3+1, so slot 4 lands at 1+1+(1+1)*4 = 10. The shifted pattern
            // still matches once, but one extra item in corner 0 stops it.
            large.m_6836_(slot % 3 + 1 + (slot / 3 + 1) * 4, small.m_8020_(slot));
        }
        assertEquals(1, craft(large).size());
        large.m_6836_(0, new ItemStack(Items.f_42416_));
        assertTrue(craft(large).isEmpty());
    }
}
