// Stand-in for Minecraft 1.20.1's ServerLevel, so that Explorer's Kit runs without the game.
package net.minecraft.server.level;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final DimensionDataStorage dataStorage;

    public ServerLevel(ResourceKey<Level> dimension, DimensionType type, ResourceKey<Biome> biome,
            DimensionDataStorage dataStorage) {
        super(dimension, type, biome, new Terrain(), false);
        this.dataStorage = dataStorage;
    }

    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }

    public Terrain terrain() {
        return terrain;
    }
}
