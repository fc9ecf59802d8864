/*
 * Registers the camping bed block through a deferred block register, which only takes effect once
 * register attaches it to an event bus.
 */
package com.welnenor.explorerskit.registry;

import com.welnenor.explorerskit.ExplorerKitMod;
import com.welnenor.explorerskit.block.CampingBedBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModBlocks {
    private static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, ExplorerKitMod.MODID);

    /**
     * The supplier builds the CampingBedBlock only when the deferred register fires;
     * ModItems.CAMPING_BED reads this entry to build its item.
     */
    public static final RegistryObject<Block> CAMPING_BED = BLOCKS.register("camping_bed",
            () -> new CampingBedBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283913_)
                    .m_60978_(0.2F)
                    .m_60918_(SoundType.f_56745_)
                    .m_60955_()));

    private ModBlocks() {
    }

    /**
     * Call once with the mod event bus during setup, or CAMPING_BED has no value to return.
     */
    public static void register(IEventBus eventBus) {
        BLOCKS.register(eventBus);
    }
}
