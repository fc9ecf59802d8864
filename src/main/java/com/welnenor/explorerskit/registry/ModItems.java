/*
 * Registers the mod's ten items through one deferred item register. These are four standalone
 * items, the camping bed item backed by the block from ModBlocks, and five backpacks, one per
 * BackpackTier constant. Each entry is a supplier that runs only when registration fires.
 */
package com.welnenor.explorerskit.registry;

import com.welnenor.explorerskit.ExplorerKitMod;
import com.welnenor.explorerskit.backpack.BackpackTier;
import com.welnenor.explorerskit.item.AdventurerManualItem;
import com.welnenor.explorerskit.item.AnalysisLensItem;
import com.welnenor.explorerskit.item.BackpackItem;
import com.welnenor.explorerskit.item.CampingBedItem;
import com.welnenor.explorerskit.item.ExplorerCoreItem;
import com.welnenor.explorerskit.item.ExplorerMapItem;

import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, ExplorerKitMod.MODID);

    public static final RegistryObject<Item> ADVENTURER_MANUAL = ITEMS.register("adventurer_manual",
            () -> new AdventurerManualItem(new Item.Properties().m_41487_(1)));
    /**
     * EXPLORER_CORE is the only entry without m_41487_(1); BackpackUpgradeRecipe requires it in
     * the bottom-middle cell and ModCreativeTabs uses it as the tab icon.
     */
    public static final RegistryObject<Item> EXPLORER_CORE = ITEMS.register("explorer_core",
            () -> new ExplorerCoreItem(new Item.Properties()));
    public static final RegistryObject<Item> ANALYSIS_LENS = ITEMS.register("analysis_lens",
            () -> new AnalysisLensItem(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> EXPLORER_MAP = ITEMS.register("explorer_map",
            () -> new ExplorerMapItem(new Item.Properties().m_41487_(1)));
    /**
     * Calls ModBlocks.CAMPING_BED.get() inside the supplier, which works because blocks are
     * registered before items; reading it at class load would fail.
     */
    public static final RegistryObject<Item> CAMPING_BED = ITEMS.register("camping_bed",
            () -> new CampingBedItem(ModBlocks.CAMPING_BED.get(), new Item.Properties().m_41487_(1)));
    /**
     * Each backpack carries its BackpackTier, which BackpackUpgradeRecipe reads through
     * tier().slots() to size an upgraded backpack.
     */
    public static final RegistryObject<Item> BASIC_BACKPACK = ITEMS.register("basic_backpack",
            () -> new BackpackItem(BackpackTier.BASIC, new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> IRON_BACKPACK = ITEMS.register("iron_backpack",
            () -> new BackpackItem(BackpackTier.IRON, new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> GOLD_BACKPACK = ITEMS.register("gold_backpack",
            () -> new BackpackItem(BackpackTier.GOLD, new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> DIAMOND_BACKPACK = ITEMS.register("diamond_backpack",
            () -> new BackpackItem(BackpackTier.DIAMOND, new Item.Properties().m_41487_(1)));
    /**
     * Only the netherite backpack also gets m_41486_() on its properties.
     */
    public static final RegistryObject<Item> NETHERITE_BACKPACK = ITEMS.register("netherite_backpack",
            () -> new BackpackItem(BackpackTier.NETHERITE, new Item.Properties().m_41487_(1).m_41486_()));

    private ModItems() {
    }

    /**
     * Attach to the mod event bus during setup; the RegistryObject fields hold nothing until that
     * registration runs.
     */
    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
