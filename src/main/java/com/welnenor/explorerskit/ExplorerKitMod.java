/*
 * Bootstraps the mod. The constructor attaches the deferred registers for blocks, items, menus,
 * recipe serializers and creative tabs to the mod event bus, registers the common and client
 * config files, and runs client-only setup only on the client distribution. It also attaches the
 * backpack, camping bed and waypoint listeners to the Forge game bus. Later, common setup
 * registers the network channel and logs the mod version and the list of modules.
 */
package com.welnenor.explorerskit;

import com.mojang.logging.LogUtils;
import com.welnenor.explorerskit.backpack.BackpackAutoPickupHandler;
import com.welnenor.explorerskit.backpack.BackpackEquipmentEvents;
import com.welnenor.explorerskit.block.CampingBedEvents;
import com.welnenor.explorerskit.client.ExplorerClient;
import com.welnenor.explorerskit.config.ClientConfig;
import com.welnenor.explorerskit.config.CommonConfig;
import com.welnenor.explorerskit.module.ExplorerModuleManager;
import com.welnenor.explorerskit.network.ExplorerNetwork;
import com.welnenor.explorerskit.registry.ModBlocks;
import com.welnenor.explorerskit.registry.ModCreativeTabs;
import com.welnenor.explorerskit.registry.ModItems;
import com.welnenor.explorerskit.registry.ModMenus;
import com.welnenor.explorerskit.registry.ModRecipeSerializers;
import com.welnenor.explorerskit.waypoint.WaypointEvents;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(ExplorerKitMod.MODID)
public class ExplorerKitMod {
    public static final String MODID = "explorerskit";
    public static final Logger LOGGER = LogUtils.getLogger();

    public ExplorerKitMod() {
        // Fetches the mod event bus from the current loading context and delegates, so all wiring
        // lives in the second constructor.
        this(FMLJavaModLoadingContext.get().getModEventBus());
    }

    public ExplorerKitMod(IEventBus modEventBus) {
        // Deferred registers must be attached to the mod bus during mod construction, before the
        // registry events fire.
        ModBlocks.register(modEventBus);
        ModItems.register(modEventBus);
        ModMenus.register(modEventBus);
        ModRecipeSerializers.register(modEventBus);
        ModCreativeTabs.register(modEventBus);

        modEventBus.addListener(this::commonSetup);
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, CommonConfig.SPEC, "explorerskit-common.toml");
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, ClientConfig.SPEC, "explorerskit-client.toml");
        // The nested lambda keeps ExplorerClient from being loaded on a dedicated server, where
        // client classes do not exist.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ExplorerClient.init(modEventBus));
        MinecraftForge.EVENT_BUS.register(this);
        // These game-bus listeners react to player and entity events at runtime; addListener
        // infers each event type from the method's parameter.
        MinecraftForge.EVENT_BUS.addListener(BackpackEquipmentEvents::onPlayerLoggedIn);
        MinecraftForge.EVENT_BUS.addListener(BackpackEquipmentEvents::onPlayerRespawn);
        MinecraftForge.EVENT_BUS.addListener(BackpackEquipmentEvents::onPlayerClone);
        MinecraftForge.EVENT_BUS.addListener(BackpackAutoPickupHandler::onPlayerTick);
        MinecraftForge.EVENT_BUS.addListener(BackpackAutoPickupHandler::onPlayerLoggedOut);
        MinecraftForge.EVENT_BUS.addListener(CampingBedEvents::onPlayerSetSpawn);
        MinecraftForge.EVENT_BUS.addListener(WaypointEvents::onPlayerLoggedIn);
        MinecraftForge.EVENT_BUS.addListener(WaypointEvents::onPlayerChangedDimension);
        MinecraftForge.EVENT_BUS.addListener(WaypointEvents::onPlayerRespawn);
        MinecraftForge.EVENT_BUS.addListener(WaypointEvents::onLivingDeath);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // Network registration is queued with enqueueWork so it runs on the main thread rather
        // than on the parallel setup thread.
        event.enqueueWork(ExplorerNetwork::register);
        LOGGER.info("Explorer's Kit loaded.");
        // Reads the version from this mod's own container metadata and falls back to "unknown" if
        // the container is not found.
        String version = ModList.get().getModContainerById(MODID)
                .map(container -> container.getModInfo().getVersion().toString())
                .orElse("unknown");
        LOGGER.info("Version: {}", version);
        LOGGER.info("Modules: {}.", ExplorerModuleManager.describeModules());
    }
}
