/*
 * Checks what loading the mod sets up: its version, exactly ten items in its namespace, the
 * camping bed block, both backpack menu types and the upgrade recipe serializer. It also checks
 * ten entries under explorers_kit in the f_279569_ registry, the COMMON then CLIENT configs, and
 * the key mappings, overlays and skin layers the host recorded. It then logs a player in and
 * checks what login does to the client caches, and that asking to open a backpack with none
 * available answers with a message.
 */
package com.welnenor.explorerskit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welnenor.explorerskit.client.backpack.ClientBackpackEquipmentCache;
import com.welnenor.explorerskit.client.waypoint.ClientWaypointCache;
import com.welnenor.explorerskit.config.ClientConfig;
import com.welnenor.explorerskit.config.CommonConfig;
import com.welnenor.explorerskit.network.ExplorerNetwork;
import com.welnenor.explorerskit.registry.ModItems;

import host.GameHost;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class ExplorerKitModTest {
    /**
     * Builds a ResourceLocation under MODID, so the registry checks below can name content by bare
     * path.
     */
    private static ResourceLocation id(String path) {
        return new ResourceLocation(ExplorerKitMod.MODID, path);
    }

    @Test
    void loadingTheModRegistersItsContentAndJoinsClientAndServer() {
        GameHost host = GameHost.get();

        assertEquals("1.0.0", host.version);
        // Counts only items whose key's m_135827_ equals MODID, so items from the game or other
        // mods do not affect the expected ten.
        assertEquals(10, ForgeRegistries.ITEMS.getValues().stream()
                .filter(item -> ForgeRegistries.ITEMS.getKey(item).m_135827_().equals(ExplorerKitMod.MODID)).count());
        assertTrue(ForgeRegistries.BLOCKS.containsKey(id("camping_bed")));
        assertTrue(ForgeRegistries.MENU_TYPES.containsKey(id("backpack_menu")));
        assertTrue(ForgeRegistries.MENU_TYPES.containsKey(id("backpack_equipment_menu")));
        assertTrue(ForgeRegistries.RECIPE_SERIALIZERS.containsKey(id("backpack_upgrade")));
        assertEquals(10, ForgeRegistries.byKey(Registries.f_279569_).getValue(id("explorers_kit")).m_260957_().size());
        // List equality makes order matter: the COMMON config must come before the CLIENT one, and
        // no third config is allowed.
        assertEquals(List.of(ModConfig.Type.COMMON, ModConfig.Type.CLIENT),
                ModLoadingContext.get().configs().stream().map(ModConfig::type).toList());
        assertTrue(ModLoadingContext.get().configs().stream().anyMatch(config -> config.spec() == CommonConfig.SPEC));
        assertTrue(ModLoadingContext.get().configs().stream().anyMatch(config -> config.spec() == ClientConfig.SPEC));
        assertEquals(9, host.keyMappings.size());
        assertEquals(4, host.overlays.size());
        assertEquals(1, host.skins.get("default").layers().size());
        assertEquals(1, host.skins.get("slim").layers().size());

        // The client backpack cache is seeded with a stack before login, so the check after login
        // can show that login overwrote it.
        ClientBackpackEquipmentCache.setBackpack(new ItemStack(ModItems.BASIC_BACKPACK.get()));
        // The revision is taken before login; a different value afterwards shows login changed the
        // client waypoint cache.
        int revision = ClientWaypointCache.revision();
        ServerPlayer player = host.login("Loader");
        try {
            assertNotEquals(revision, ClientWaypointCache.revision());
            assertTrue(ClientBackpackEquipmentCache.getBackpack().m_41619_());

            // For the freshly logged-in player, asking to open a backpack must answer with the
            // no_available key, read from the newest chat message.
            ExplorerNetwork.sendOpenBackpack();
            assertEquals("message.explorerskit.backpack.no_available",
                    ((net.minecraft.network.chat.MutableComponent) player.messages().get(player.messages().size() - 1)).key());
        } finally {
            host.logout(player);
        }
    }
}
