/*
 * Tests the minimap and the Explorer Map screen by building small block patches around the origin
 * and checking which colours and labels are drawn. The `fill` helper places the blocks, and
 * `colours` reduces a drawn frame to its set of fill colours. The teardown clears the same region
 * and closes any open screen, so blocks and screens do not carry over into later tests. One test
 * calls `MinimapTerrainSampler` directly to check the colour it picks in cave mode for floors,
 * pits, water, solid rock, empty space and unloaded chunks.
 */
package com.welnenor.explorerskit.client.minimap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welnenor.explorerskit.client.gui.ExplorerMapScreen;
import com.welnenor.explorerskit.registry.ModItems;

import host.GameHost;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MinimapTest {
    /**
     * These are opaque ARGB colours that the sampler returns for the surface blocks placed below.
     */
    private static final int GRASS = 0xFF3F8F3A;
    private static final int WATER = 0xFF2563EB;
    private static final int SAND = 0xFFE6C56B;
    private static final int STONE = 0xFF7C8491;
    private static final int LEAVES = 0xFF1F6F43;

    private final GameHost host = GameHost.get();
    private final ServerLevel level = host.level(Level.f_46428_);
    private ServerPlayer player;

    @BeforeEach
    void login() {
        player = host.login("Cartographer");
    }

    @AfterEach
    void logout() {
        Minecraft.m_91087_().m_91152_(null);
        // This covers every region that any test here fills. The Explorer Map test relies on it to
        // see no grass left over from the first test.
        fill(-24, 40, -24, 24, 70, 24, Blocks.f_50016_);
        host.logout(player);
    }

    /**
     * The bounds are inclusive on all three axes, and each block is placed in its default state.
     */
    private void fill(int minX, int minY, int minZ, int maxX, int maxY, int maxZ, Block block) {
        for (int x = minX; x <= maxX; x++) {
            for (int y = minY; y <= maxY; y++) {
                for (int z = minZ; z <= maxZ; z++) {
                    level.m_46597_(new BlockPos(x, y, z), block.m_49966_());
                }
            }
        }
    }

    /**
     * Only the distinct colours are kept, so the checks ignore where and how often a colour was
     * drawn.
     */
    private static Set<Integer> colours(GuiGraphics graphics) {
        return graphics.fills().stream().map(GuiGraphics.DrawnFill::color).collect(Collectors.toSet());
    }

    /**
     * This needs at least one chat message to have arrived, or the get call throws.
     */
    private String lastMessage() {
        List<net.minecraft.network.chat.Component> messages = host.localPlayer().messages();
        return messages.get(messages.size() - 1).getString();
    }

    @Test
    void theMinimapDrawsTheGroundAroundThePlayerAndKeysMAndCSwitchIt() {
        // There is one 8×8 patch in each corner at y=63, each a different block, and a 9×9 patch
        // under the player. Together they give one patch for each expected colour.
        fill(-20, 63, -20, -13, 63, -13, Blocks.f_50440_);
        fill(13, 63, -20, 20, 63, -13, Blocks.f_49990_);
        fill(-20, 63, 13, -13, 63, 20, Blocks.f_49992_);
        fill(13, 63, 13, 20, 63, 20, Blocks.f_50069_);
        fill(-4, 63, -4, 4, 63, 4, Blocks.f_50440_);
        fill(-4, 70, -4, 4, 70, 4, Blocks.f_50050_); // a canopy over grass shows as leaves
        player.m_150109_().m_36054_(new ItemStack(ModItems.EXPLORER_MAP.get()));
        host.tick();

        GuiGraphics minimap = host.drawHud();
        assertTrue(colours(minimap).containsAll(Set.of(GRASS, WATER, SAND, STONE, LEAVES)));
        assertTrue(minimap.strings().containsAll(List.of("X: 0 Y: 64 Z: 0", "Overworld", "Surface")));
        fill(-4, 70, -4, 4, 70, 4, Blocks.f_50016_);

        host.press(67);
        assertEquals("Minimap: cave mode.", lastMessage());
        assertTrue(host.drawHud().strings().contains("Cave"));
        host.press(67);
        host.press(77);
        assertEquals("Minimap disabled.", lastMessage());
        // With the minimap disabled, no fills are drawn at all.
        assertEquals(Set.of(), colours(host.drawHud()));
        host.press(77);
        assertTrue(colours(host.drawHud()).contains(GRASS));
    }

    @Test
    void caveModeShowsTheFloorWaterAndWallsAtThePlayersHeight() {
        // This builds a 17×17 stone block from y=58 to 62 and hollows a 9×9 room at y=60–61 with
        // its floor at y=59. It adds a water strip at x=3..4 and a deeper pit at x=-4..-3.
        fill(-8, 58, -8, 8, 62, 8, Blocks.f_50069_);
        fill(-4, 60, -4, 4, 61, 4, Blocks.f_50016_);
        fill(3, 59, -4, 4, 59, 4, Blocks.f_49990_);
        fill(-4, 59, -4, -3, 59, 4, Blocks.f_50016_); // a pit: its floor one block lower
        ClientLevel client = Minecraft.m_91087_().f_91073_;

        // The sampler is called with x, z, the player's y of 60, and 8. Dimmed stone keeps a bit
        // under 60% of each STONE channel, for example 0x7C becomes 0x47.
        assertEquals(0xFF474C54, MinimapTerrainSampler.sampleCave(client, 0, 0, 60, 8)); // stone, dimmed
        // The pit floor lies one block lower and still gives the same dimmed stone, so small drops
        // in the floor are treated like the main floor.
        assertEquals(0xFF474C54, MinimapTerrainSampler.sampleCave(client, -4, 0, 60, 8));
        // Water keeps its full surface colour, unlike stone, which is dimmed.
        assertEquals(WATER, MinimapTerrainSampler.sampleCave(client, 4, 0, 60, 8));
        assertEquals(0xFF1F2937, MinimapTerrainSampler.sampleCave(client, 6, 0, 60, 8)); // inside the rock
        assertEquals(0xFF050810, MinimapTerrainSampler.sampleCave(client, 12, 0, 60, 8)); // nothing below in range
        // An unloaded chunk gives the same colour in cave mode and in surface mode.
        assertEquals(0xFF111827, MinimapTerrainSampler.sampleCave(client, 4000, 0, 60, 8)); // chunk not loaded
        assertEquals(0xFF111827, MinimapTerrainSampler.sample(client, 4000, 0));
    }

    @Test
    void keyXOpensTheExplorerMapOfTheSameGroundWhenTheMapIsCarried() {
        fill(-4, 63, -4, 4, 63, 4, Blocks.f_49992_);
        // Without the map item the key only sends a chat message and opens no screen.
        host.press(88);
        assertEquals("The Explorer Map screen requires an Explorer Map.", lastMessage());
        assertNull(Minecraft.m_91087_().f_91080_);

        player.m_150109_().m_36054_(new ItemStack(ModItems.EXPLORER_MAP.get()));
        host.press(88);
        assertInstanceOf(ExplorerMapScreen.class, Minecraft.m_91087_().f_91080_);
        GuiGraphics map = host.drawScreen();
        // The screen uses the same ground as the minimap, so the sand patch appears. Grass from
        // the other test is absent because the teardown cleared it.
        assertTrue(map.strings().containsAll(List.of("X: 0 Y: 64 Z: 0", "Overworld", "Map mode: Surface", "Range: 256 blocks")));
        assertTrue(colours(map).contains(SAND));
        assertFalse(colours(map).contains(GRASS));
    }
}
