// Stand-in for Forge's IForgeRegistry (ids to entries, both ways), so that Explorer's Kit runs without the
// game.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

public class IForgeRegistry<T> {
    private final ResourceKey<Registry<T>> key;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new LinkedHashMap<>();

    public IForgeRegistry(ResourceKey<Registry<T>> key) {
        this.key = key;
    }

    public ResourceKey<Registry<T>> getRegistryKey() {
        return key;
    }

    public void register(ResourceLocation id, T value) {
        if (byId.containsKey(id)) {
            throw new IllegalStateException("Duplicate registration of " + id + " in " + key.m_135782_());
        }
        byId.put(id, value);
        byValue.put(value, id);
    }

    @Nullable
    public ResourceLocation getKey(T value) {
        return byValue.get(value);
    }

    @Nullable
    public T getValue(@Nullable ResourceLocation id) {
        // An unknown id gives null here. Forge's defaulted registries, such as blocks and items,
        // return their default entry instead.
        return byId.get(id);
    }

    public boolean containsKey(ResourceLocation id) {
        return byId.containsKey(id);
    }

    public Collection<T> getValues() {
        return byId.values();
    }
}
