// Stand-in for Minecraft 1.20.1's Ingredient (one item or a list of items), so that Explorer's Kit runs without
// the game.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Matches stacks against a fixed item list read from JSON or the network; only item entries are
 * read here, and the game's tag entries are rejected.
 */
public final class Ingredient implements Predicate<ItemStack> {
    private final List<Item> items;

    private Ingredient(List<Item> items) {
        this.items = items;
    }

    public static Ingredient m_43917_(JsonElement json) {
        List<Item> items = new ArrayList<>();
        for (JsonElement element : json.isJsonArray() ? json.getAsJsonArray().asList() : List.of(json)) {
            if (!element.isJsonObject() || !element.getAsJsonObject().has("item")) {
                throw new JsonSyntaxException("Expected an item ingredient, got " + element);
            }
            String id = element.getAsJsonObject().get("item").getAsString();
            Item item = ForgeRegistries.ITEMS.getValue(ResourceLocation.m_135820_(id));
            if (item == null) {
                throw new JsonSyntaxException("Unknown item '" + id + "'");
            }
            items.add(item);
        }
        return new Ingredient(items);
    }

    public static Ingredient m_43940_(FriendlyByteBuf buffer) {
        int count = buffer.m_130242_();
        List<Item> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            items.add(buffer.m_130267_().m_41720_());
        }
        return new Ingredient(items);
    }

    public void m_43923_(FriendlyByteBuf buffer) {
        buffer.m_130130_(items.size());
        items.forEach(item -> buffer.m_130055_(new ItemStack(item)));
    }

    @Override
    public boolean test(ItemStack stack) {
        // An ingredient with no items matches nothing here, while the game's matches an empty
        // stack.
        return stack != null && items.contains(stack.m_41720_()) && !stack.m_41619_();
    }
}
