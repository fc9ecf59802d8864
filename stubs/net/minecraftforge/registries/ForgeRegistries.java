// Stand-in for Forge's ForgeRegistries, so that Explorer's Kit runs without the game. The vanilla entries that
// the mod names are there from the start; the mod's own arrive through its DeferredRegisters.
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.block.Block;

public final class ForgeRegistries {
    private static final Map<ResourceKey<?>, IForgeRegistry<?>> BY_KEY = new HashMap<>();

    public static final IForgeRegistry<Block> BLOCKS = create("block");
    public static final IForgeRegistry<Item> ITEMS = create("item");
    public static final IForgeRegistry<MenuType<?>> MENU_TYPES = create("menu");
    public static final IForgeRegistry<RecipeSerializer<?>> RECIPE_SERIALIZERS = create("recipe_serializer");
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = create("entity_type");

    static {
        BY_KEY.put(Registries.f_279569_, new IForgeRegistry<>(Registries.f_279569_));
        for (String vanilla : new String[]{"net.minecraft.world.level.block.Blocks", "net.minecraft.world.item.Items",
                "net.minecraft.world.entity.EntityType"}) {
            try {
                // Unlike Forge, this stub forces the listed vanilla classes to initialise when
                // ForgeRegistries is first used, and fails with IllegalStateException if one
                // cannot be found.
                Class.forName(vanilla, true, ForgeRegistries.class.getClassLoader());
            } catch (ClassNotFoundException exception) {
                throw new IllegalStateException(exception);
            }
        }
    }

    private ForgeRegistries() {
    }

    private static <T> IForgeRegistry<T> create(String name) {
        ResourceKey<Registry<T>> key = ResourceKey.m_135788_(new ResourceLocation(name));
        IForgeRegistry<T> registry = new IForgeRegistry<>(key);
        BY_KEY.put(key, registry);
        return registry;
    }

    @SuppressWarnings("unchecked")
    public static <T> IForgeRegistry<T> byKey(ResourceKey<? extends Registry<T>> key) {
        return (IForgeRegistry<T>) BY_KEY.get(key);
    }
}
