// Stand-in for Minecraft 1.20.1's Blocks: the vanilla blocks that Explorer's Kit names and the ones its tests place
// (such as oak leaves), registered under their ids, so that Explorer's Kit runs without the game.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.registries.ForgeRegistries;

public final class Blocks {
    /**
     * Most blocks here are plain Blocks whose properties set only a map color, so none has a
     * strength. In the game, air is an AirBlock, stone has strength 1.5, and the grass block, ice,
     * sand, gravel and the logs each use their own Block subclass.
     */
    public static final Block f_50016_ = register("air", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block f_50627_ = register("cave_air", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block f_50626_ = register("void_air", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block f_50440_ = register("grass_block", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(new MapColor(0x7FB238))));
    public static final Block f_50034_ = register("grass", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(new MapColor(0x7FB238))));
    public static final Block f_50035_ = register("fern", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(new MapColor(0x7FB238))));
    public static final Block f_50359_ = register("tall_grass", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(new MapColor(0x7FB238))));
    /**
     * Water and lava are plain Blocks flagged as liquid, where the game makes them LiquidBlocks
     * tied to their fluids.
     */
    public static final Block f_49990_ = register("water", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(new MapColor(0x4040FF)).liquid()));
    public static final Block f_49991_ = register("lava", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(new MapColor(0xFF0000)).liquid()));
    public static final Block f_50126_ = register("ice", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(new MapColor(0xA0A0FF))));
    public static final Block f_50354_ = register("packed_ice", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(new MapColor(0xA0A0FF))));
    public static final Block f_50568_ = register("blue_ice", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(new MapColor(0xA0A0FF))));
    public static final Block f_49992_ = register("sand", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(new MapColor(0xF7E9A3))));
    public static final Block f_49993_ = register("red_sand", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(new MapColor(0xD87F33))));
    public static final Block f_50062_ = register("sandstone", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(new MapColor(0xF7E9A3))));
    public static final Block f_50069_ = register("stone", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(new MapColor(0x707070))));
    public static final Block f_152550_ = register("deepslate", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(new MapColor(0x646464))));
    public static final Block f_50652_ = register("cobblestone", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(new MapColor(0x707070))));
    public static final Block f_49994_ = register("gravel", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(new MapColor(0x707070))));
    public static final Block f_50125_ = register("snow", new SnowLayerBlock(BlockBehaviour.Properties.m_284310_().m_284180_(new MapColor(0xFFFFFF))));
    public static final Block f_50127_ = register("snow_block", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(new MapColor(0xFFFFFF))));
    public static final Block f_49999_ = register("oak_log", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(new MapColor(0x8F7748))));
    public static final Block f_50000_ = register("spruce_log", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(new MapColor(0x815631))));
    public static final Block f_50001_ = register("birch_log", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(new MapColor(0xF7E9A3))));
    public static final Block f_50002_ = register("jungle_log", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(new MapColor(0x976D4D))));
    public static final Block f_50003_ = register("acacia_log", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(new MapColor(0xD87F33))));
    public static final Block f_50004_ = register("dark_oak_log", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(new MapColor(0x664C33))));
    public static final Block f_220832_ = register("mangrove_log", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(new MapColor(0x993333))));
    public static final Block f_271170_ = register("cherry_log", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(new MapColor(0xD1B1A1))));
    public static final Block f_50050_ = register("oak_leaves", new LeavesBlock(BlockBehaviour.Properties.m_284310_().m_284180_(new MapColor(0x007C00))));
    public static final Block f_50493_ = register("dirt", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(new MapColor(0x976D4D))));
    public static final Block f_50546_ = register("coarse_dirt", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(new MapColor(0x976D4D))));
    public static final Block f_152549_ = register("rooted_dirt", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(new MapColor(0x976D4D))));
    public static final Block f_220864_ = register("mud", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(new MapColor(0x575C5C))));
    public static final Block f_50134_ = register("netherrack", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(new MapColor(0x700200))));
    public static final Block f_50699_ = register("crimson_nylium", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(new MapColor(0xBD3031))));
    public static final Block f_50259_ = register("end_stone", new Block(BlockBehaviour.Properties.m_284310_().m_284180_(new MapColor(0xF7E9A3))));

    private Blocks() {
    }

    private static Block register(String name, Block block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation(name), block);
        return block;
    }
}
