// Stand-in for Minecraft 1.20.1's RecipeSerializer, so that Explorer's Kit runs without the game.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

public interface RecipeSerializer<T extends Recipe<?>> {
    T m_6729_(ResourceLocation recipeId, JsonObject json);

    @Nullable
    T m_8005_(ResourceLocation recipeId, FriendlyByteBuf buffer);

    void m_6178_(FriendlyByteBuf buffer, T recipe);
}
