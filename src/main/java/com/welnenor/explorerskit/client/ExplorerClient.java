/*
 * Wires the mod's client side. init attaches key mapping, HUD overlay and render layer
 * registration plus clientSetup to the mod event bus, and per-tick input handling, logout cleanup,
 * world rendering and inventory screen hooks to the Forge event bus. clientSetup then binds the
 * backpack and backpack equipment menu types to the screens that show them. init must run while
 * the mod bus still takes listeners, before those registration events fire.
 */
package com.welnenor.explorerskit.client;

import com.welnenor.explorerskit.client.backpack.BackpackBackLayer;
import com.welnenor.explorerskit.client.gui.BackpackEquipmentScreen;
import com.welnenor.explorerskit.client.gui.BackpackScreen;
import com.welnenor.explorerskit.client.gui.InventoryGearButton;
import com.welnenor.explorerskit.client.hud.AdventureHudOverlay;
import com.welnenor.explorerskit.client.minimap.MinimapOverlay;
import com.welnenor.explorerskit.client.mobhealth.MobHealthHudOverlay;
import com.welnenor.explorerskit.client.waypoint.ClientWaypointEvents;
import com.welnenor.explorerskit.client.waypoint.WaypointHudOverlay;
import com.welnenor.explorerskit.client.waypoint.WaypointWorldOverlay;
import com.welnenor.explorerskit.menu.BackpackEquipmentMenu;
import com.welnenor.explorerskit.menu.BackpackMenu;
import com.welnenor.explorerskit.registry.ModMenus;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

public final class ExplorerClient {
    private ExplorerClient() {
    }

    public static void init(IEventBus modEventBus) {
        // Mod bus listeners receive the registration and setup events fired while the mod loads.
        modEventBus.addListener(ExplorerKeyMappings::register);
        modEventBus.addListener(AdventureHudOverlay::register);
        modEventBus.addListener(MobHealthHudOverlay::register);
        modEventBus.addListener(MinimapOverlay::register);
        modEventBus.addListener(WaypointHudOverlay::register);
        modEventBus.addListener(BackpackBackLayer::registerLayers);
        modEventBus.addListener(ExplorerClient::clientSetup);

        // Forge bus listeners run during play, such as ExplorerClientEvents.onClientTick on every
        // client tick.
        MinecraftForge.EVENT_BUS.addListener(ExplorerClientEvents::onClientTick);
        MinecraftForge.EVENT_BUS.addListener(ClientWaypointEvents::onClientLogout);
        MinecraftForge.EVENT_BUS.addListener(WaypointWorldOverlay::onRenderLevelStage);
        MinecraftForge.EVENT_BUS.addListener(InventoryGearButton::onScreenInit);
    }

    private static void clientSetup(FMLClientSetupEvent event) {
        // enqueueWork runs the bindings later on the main thread rather than on the parallel setup
        // thread.
        event.enqueueWork(() -> {
            // Each factory builds a screen from the menu, the player inventory and the title, so
            // opening one of these menu types on the client shows the matching screen.
            MenuScreens.<BackpackMenu, BackpackScreen>m_96206_(ModMenus.BACKPACK_MENU.get(),
                    (menu, inventory, title) -> new BackpackScreen(menu, inventory, title));
            MenuScreens.<BackpackEquipmentMenu, BackpackEquipmentScreen>m_96206_(ModMenus.BACKPACK_EQUIPMENT_MENU.get(),
                    (menu, inventory, title) -> new BackpackEquipmentScreen(menu, inventory, title));
        });
    }
}
