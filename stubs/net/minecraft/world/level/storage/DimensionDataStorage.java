// Stand-in for Minecraft 1.20.1's DimensionDataStorage, so that Explorer's Kit runs without the game. Saved
// data is written to the world's save (a map that outlives the server) when the server saves, and read back
// from it by the next server.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, CompoundTag> save;
    private final Map<String, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(Map<String, CompoundTag> save) {
        this.save = save;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> loader, Supplier<T> factory, String name) {
        return (T) cache.computeIfAbsent(name, ignored -> {
            CompoundTag saved = save.get(name);
            return saved == null ? factory.get() : loader.apply(saved.m_128469_("data").m_6426_());
        });
    }

    public void m_78151_() {
        cache.forEach((name, data) -> {
            if (data.m_77764_()) {
                CompoundTag root = new CompoundTag();
                root.m_128365_("data", data.m_7176_(new CompoundTag()));
                save.put(name, root);
                data.m_77760_(false);
            }
        });
    }
}
