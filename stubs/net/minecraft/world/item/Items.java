// Stand-in for Minecraft 1.20.1's Items: the vanilla items that Explorer's Kit names and the ones its tests place
// (such as a diamond pickaxe), registered under their ids, so that Explorer's Kit runs without the game.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Registers each named vanilla item as a plain Item under its minecraft id, so items such as the
 * compass, clock and pickaxe have none of the game's special behaviour.
 */
public final class Items {
    public static final Item f_41852_ = register("air", new Item(new Item.Properties()));
    public static final Item f_42416_ = register("iron_ingot", new Item(new Item.Properties()));
    public static final Item f_42417_ = register("gold_ingot", new Item(new Item.Properties()));
    public static final Item f_42415_ = register("diamond", new Item(new Item.Properties()));
    public static final Item f_42418_ = register("netherite_ingot", new Item(new Item.Properties()));
    public static final Item f_42451_ = register("redstone", new Item(new Item.Properties()));
    public static final Item f_42522_ = register("compass", new Item(new Item.Properties()));
    public static final Item f_42517_ = register("book", new Item(new Item.Properties()));
    public static final Item f_42401_ = register("string", new Item(new Item.Properties()));
    public static final Item f_42454_ = register("leather", new Item(new Item.Properties()));
    public static final Item f_42009_ = register("chest", new Item(new Item.Properties()));
    public static final Item f_42524_ = register("clock", new Item(new Item.Properties()));
    public static final Item f_41960_ = register("crafting_table", new Item(new Item.Properties()));
    public static final Item f_42681_ = register("zombie_head", new Item(new Item.Properties()));
    /**
     * Only the durability of the game's diamond pickaxe is kept; it is not a tool here.
     */
    public static final Item f_42390_ = register("diamond_pickaxe", new Item(new Item.Properties().m_41503_(1561)));

    private Items() {
    }

    private static Item register(String name, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation(name), item);
        return item;
    }
}
