// Stand-in for Minecraft 1.20.1's Level: block states by column, entities, game and day time, so that
// Explorer's Kit runs without the game.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.Nullable;

/**
 * Holds one dimension's blocks through a Terrain that can be shared, a plain entity list and
 * counters for game and day time. There are no chunks to load, block updates or real biomes.
 */
public abstract class Level implements LevelReader {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));
    public static final ResourceKey<Level> f_46429_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("the_nether"));

    public final boolean f_46443_;
    private final ResourceKey<Level> dimension;
    private final DimensionType dimensionType;
    private final ResourceKey<Biome> biome;
    protected final Terrain terrain;
    private final List<Entity> entities = new ArrayList<>();
    private long gameTime;
    private long dayTime;

    protected Level(ResourceKey<Level> dimension, DimensionType dimensionType, ResourceKey<Biome> biome, Terrain terrain, boolean clientSide) {
        this.dimension = dimension;
        this.dimensionType = dimensionType;
        this.biome = biome;
        this.terrain = terrain;
        this.f_46443_ = clientSide;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    public ResourceKey<Level> dimension() {
        return m_46472_();
    }

    public DimensionType m_6042_() {
        return dimensionType;
    }

    /**
     * Every position reports the one biome key this level was made with.
     */
    public Holder<Biome> getBiome(BlockPos pos) {
        return new Holder<>(new Biome(), Optional.of(biome));
    }

    public long m_46467_() {
        return gameTime;
    }

    public long getGameTime() {
        return m_46467_();
    }

    public long m_46468_() {
        return dayTime;
    }

    public void m_8615_(long dayTime) {
        this.dayTime = dayTime;
    }

    public void tickTime() {
        gameTime++;
        dayTime++;
    }

    @Override
    public int m_141937_() {
        return dimensionType.minY();
    }

    @Override
    public int m_151558_() {
        return dimensionType.minY() + dimensionType.height();
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        return terrain.get(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
    }

    /**
     * The flags are ignored and nothing is notified; every call stores the state and returns true.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        terrain.set(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), state);
        return true;
    }

    public boolean m_46597_(BlockPos pos, BlockState state) {
        return m_7731_(pos, state, 3);
    }

    /**
     * The heightmap type is ignored: the result is one above the highest block that is not air, or
     * the minimum height for an empty column.
     */
    @Override
    public int m_6924_(Heightmap.Types type, int x, int z) {
        return terrain.top(x, z).map(top -> top + 1).orElse(m_141937_());
    }

    @Override
    public boolean m_7232_(int chunkX, int chunkZ) {
        return terrain.hasChunk(chunkX, chunkZ);
    }

    public List<Entity> entities() {
        return entities;
    }

    public boolean m_7967_(Entity entity) {
        entity.setLevel(this);
        entities.add(entity);
        return true;
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }

    public List<Entity> m_6249_(@Nullable Entity except, AABB box, Predicate<? super Entity> filter) {
        return entities().stream()
                .filter(entity -> entity != except && entity.m_20191_().intersects(box) && filter.test(entity))
                .toList();
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        return entities().stream()
                .filter(type::isInstance)
                .map(type::cast)
                .filter(entity -> entity.m_20191_().intersects(box) && filter.test(entity))
                .toList();
    }

    public void m_5594_(@Nullable Player player, BlockPos pos, net.minecraft.sounds.SoundEvent sound, net.minecraft.sounds.SoundSource source, float volume, float pitch) {
        // Sounds are not played in the stand-in game.
    }

    /** The blocks of one dimension, by column; the server's level and the client's share them, as chunk sync would. */
    public static final class Terrain {
        private final Map<Long, TreeMap<Integer, BlockState>> columns = new HashMap<>();
        private final Set<Long> chunks = new HashSet<>();

        /**
         * Puts x in the high 32 bits and z in the low ones, so x = 1, z = -1 gives
         * 0x00000001FFFFFFFF.
         */
        private static long key(int x, int z) {
            return (long) x << 32 | z & 0xFFFFFFFFL;
        }

        BlockState get(int x, int y, int z) {
            TreeMap<Integer, BlockState> column = columns.get(key(x, z));
            BlockState state = column == null ? null : column.get(y);
            return state == null ? Blocks.f_50016_.m_49966_() : state;
        }

        void set(int x, int y, int z, BlockState state) {
            TreeMap<Integer, BlockState> column = columns.computeIfAbsent(key(x, z), ignored -> new TreeMap<>());
            if (state.m_60795_()) {
                column.remove(y);
            } else {
                column.put(y, state);
            }
            // A chunk counts as loaded only once a block has been set in it, including air.
            chunks.add(key(x >> 4, z >> 4));
        }

        Optional<Integer> top(int x, int z) {
            TreeMap<Integer, BlockState> column = columns.get(key(x, z));
            return column == null || column.isEmpty() ? Optional.empty() : Optional.of(column.lastKey());
        }

        boolean hasChunk(int chunkX, int chunkZ) {
            return chunks.contains(key(chunkX, chunkZ));
        }
    }
}
