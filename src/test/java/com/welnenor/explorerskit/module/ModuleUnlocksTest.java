/*
 * Checks when each explorer module may be used, on the server through ModuleUnlocks and on the
 * client through ClientModuleUnlocks, and which chat message a key press gives. A module unlocks
 * when its item is in the selected hotbar slot, the offhand or the main inventory, or, for the
 * lens, in the backpack's lens slot. Config values can drop an item requirement, turn off all
 * requirements, or switch the mob health HUD off. Each test logs in the same player. Afterwards
 * the three config values are reset, the lens slot is emptied and the player logs out, so no state
 * leaks into the next test.
 */
package com.welnenor.explorerskit.module;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welnenor.explorerskit.backpack.BackpackEquipmentInventory;
import com.welnenor.explorerskit.client.ClientModuleUnlocks;
import com.welnenor.explorerskit.config.CommonConfig;
import com.welnenor.explorerskit.registry.ModItems;

import host.GameHost;

import java.util.List;
import java.util.Map;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ModuleUnlocksTest {
    private final GameHost host = GameHost.get();
    private ServerPlayer player;

    @BeforeEach
    void login() {
        player = host.login("Unlocker");
    }

    @AfterEach
    void logout() {
        CommonConfig.MODULE_UNLOCKS_ENABLED.set(CommonConfig.MODULE_UNLOCKS_ENABLED.getDefault());
        CommonConfig.UNLOCK_MINIMAP_REQUIRES_EXPLORER_MAP.set(CommonConfig.UNLOCK_MINIMAP_REQUIRES_EXPLORER_MAP.getDefault());
        CommonConfig.ENABLE_MOB_HEALTH_HUD.set(CommonConfig.ENABLE_MOB_HEALTH_HUD.getDefault());
        new BackpackEquipmentInventory(player).setStackInSlot(BackpackEquipmentInventory.LENS_SLOT, ItemStack.f_41583_);
        host.logout(player);
    }

    /**
     * Returns the translation key of the newest message on the local player. The cast expects a
     * translatable component, and an empty message list throws.
     */
    private String lastMessage() {
        List<Component> messages = host.localPlayer().messages();
        return ((MutableComponent) messages.get(messages.size() - 1)).key();
    }

    @Test
    void aLockedModuleSaysWhatItNeedsUntilItsItemIsCarried() {
        // Each key belongs to one module, and pressing it with nothing carried gives that module's
        // requires message. Map.of has no fixed order, which does not matter because each press is
        // checked on its own.
        Map.of(74, "adventure_hud.requires_core", 72, "mob_health.requires_lens", 77, "minimap.requires_map", 78, "waypoints.requires_manual")
                .forEach((key, message) -> {
                    host.press(key);
                    assertEquals("message.explorerskit." + message, lastMessage());
                });

        // Once the core is carried, key 74 toggles the HUD instead. The first press reports
        // disabled and the second enabled.
        player.m_150109_().m_36054_(new ItemStack(ModItems.EXPLORER_CORE.get()));
        host.press(74);
        assertEquals("message.explorerskit.adventure_hud.disabled", lastMessage());
        host.press(74);
        assertEquals("message.explorerskit.adventure_hud.enabled", lastMessage());
    }

    @Test
    void eachModuleNeedsItsItemInAHandTheInventoryOrAGearSlotUnlessTheConfigSaysNot() {
        LocalPlayer local = host.localPlayer();
        Map<ExplorerModule, Item> needs = Map.of(
                ExplorerModule.WAYPOINTS, ModItems.ADVENTURER_MANUAL.get(),
                ExplorerModule.MINIMAP, ModItems.EXPLORER_MAP.get(),
                ExplorerModule.MOB_HEALTH, ModItems.ANALYSIS_LENS.get(),
                ExplorerModule.ADVENTURE_HUD, ModItems.EXPLORER_CORE.get());
        // BACKPACKS is usable with nothing carried, while every module in needs starts locked.
        assertTrue(ClientModuleUnlocks.canUse(local, ExplorerModule.BACKPACKS));
        needs.forEach((module, item) -> {
            assertFalse(ClientModuleUnlocks.canUse(local, module), module.name());
            for (int slot : new int[]{0, 40, 30}) { // main hand (selected hotbar slot), offhand, inventory
                // Each slot is tried alone and cleared again, with a sync after every change, so
                // the client check sees the same inventory as the server check.
                player.m_150109_().m_6836_(slot, new ItemStack(item));
                host.syncClient();
                assertTrue(ModuleUnlocks.canUse(player, module) && ClientModuleUnlocks.canUse(local, module), module + " " + slot);
                player.m_150109_().m_6836_(slot, ItemStack.f_41583_);
                host.syncClient();
            }
        });

        // The lens also counts when it is in the backpack's LENS_SLOT; the afterEach hook clears
        // it the same way.
        new BackpackEquipmentInventory(player).setStackInSlot(BackpackEquipmentInventory.LENS_SLOT, new ItemStack(ModItems.ANALYSIS_LENS.get()));
        assertTrue(ModuleUnlocks.canUse(player, ExplorerModule.MOB_HEALTH) && ClientModuleUnlocks.canUse(local, ExplorerModule.MOB_HEALTH));
        // With the mob health HUD off, the client check fails even though the lens is present.
        CommonConfig.ENABLE_MOB_HEALTH_HUD.set(false);
        assertFalse(ClientModuleUnlocks.canUse(local, ExplorerModule.MOB_HEALTH));
        CommonConfig.ENABLE_MOB_HEALTH_HUD.set(true);

        // Dropping the map requirement unlocks only the minimap; waypoints still need the manual.
        CommonConfig.UNLOCK_MINIMAP_REQUIRES_EXPLORER_MAP.set(false);
        assertTrue(ClientModuleUnlocks.canUse(local, ExplorerModule.MINIMAP));
        assertFalse(ClientModuleUnlocks.canUse(local, ExplorerModule.WAYPOINTS));
        // With unlocks disabled, every module in needs is usable on both sides without its item.
        CommonConfig.MODULE_UNLOCKS_ENABLED.set(false);
        needs.keySet().forEach(module -> assertTrue(ModuleUnlocks.canUse(player, module) && ClientModuleUnlocks.canUse(local, module)));
    }
}
