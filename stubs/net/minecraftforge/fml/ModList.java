// Stand-in for Forge's ModList, so that Explorer's Kit runs without the game. The host driver adds the mods it
// loads (from their mods.toml) and, when present, Curios.
package net.minecraftforge.fml;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public final class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Map<String, ModContainer> mods = new LinkedHashMap<>();

    public static ModList get() {
        return INSTANCE;
    }

    public void add(String modId, String version) {
        mods.put(modId, new ModContainer(modId, version));
    }

    public void remove(String modId) {
        mods.remove(modId);
    }

    public boolean isLoaded(String modId) {
        return mods.containsKey(modId);
    }

    public Optional<ModContainer> getModContainerById(String modId) {
        return Optional.ofNullable(mods.get(modId));
    }

    public record ModContainer(String modId, String version) {
        public ModInfo getModInfo() {
            return new ModInfo(version);
        }
    }

    public record ModInfo(String getVersion) {
    }
}
