// Stand-in for Minecraft 1.20.1's MinecraftServer (an integrated server with an overworld and a nether), so that
// Explorer's Kit runs without the game.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.storage.DimensionDataStorage;

/**
 * Only the overworld and the nether exist, so any other key, such as the end's, gives null. The
 * nether's saved data starts empty and never reaches the caller's save map.
 */
public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    private final DimensionDataStorage dataStorage;

    /** @param save the world's saved data, kept by the caller across server restarts */
    public MinecraftServer(Map<String, CompoundTag> save) {
        this.dataStorage = new DimensionDataStorage(save);
        levels.put(Level.f_46428_, new ServerLevel(Level.f_46428_, new DimensionType(true, -64, 384),
                ResourceKey.m_135785_(Registries.f_256952_, new ResourceLocation("plains")), dataStorage));
        levels.put(Level.f_46429_, new ServerLevel(Level.f_46429_, new DimensionType(false, 0, 256),
                ResourceKey.m_135785_(Registries.f_256952_, new ResourceLocation("nether_wastes")),
                new DimensionDataStorage(new LinkedHashMap<>())));
    }

    public ServerLevel m_129783_() {
        return levels.get(Level.f_46428_);
    }

    public ServerLevel m_129880_(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public Iterable<ServerLevel> m_129785_() {
        return levels.values();
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    public void m_195514_() {
        dataStorage.m_78151_();
    }
}
