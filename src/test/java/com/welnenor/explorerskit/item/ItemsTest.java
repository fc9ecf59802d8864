/*
 * Checks the items' tooltip lines, the exact contents and order of the mod's creative tab, and
 * which backpack reports fire resistance. Every item is read through the registries after the host
 * is obtained.
 */
package com.welnenor.explorerskit.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welnenor.explorerskit.registry.ModItems;

import host.GameHost;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class ItemsTest {
    /**
     * Builds a tooltip for a fresh stack with a null level and the flag in f_256752_. Each line is
     * turned into a plain string, so styling is ignored when lines are compared.
     */
    private static List<String> tooltip(Item item) {
        List<Component> lines = new ArrayList<>();
        item.m_7373_(new ItemStack(item), null, lines, TooltipFlag.f_256752_);
        return lines.stream().map(Component::getString).toList();
    }

    @Test
    void tooltipsCreativeTabAndFireResistance() {
        // The returned host is discarded; the call is made only for its side effects before any
        // item is read.
        GameHost.get();
        List<String> manual = tooltip(ModItems.ADVENTURER_MANUAL.get());
        // The manual has twelve tooltip lines, and only the hub key line is checked by its text.
        assertEquals(12, manual.size());
        assertTrue(manual.contains("K - Adventure Hub"));
        assertEquals(List.of("A simple pack for your first journeys.", "Capacity: 27 slots"), tooltip(ModItems.BASIC_BACKPACK.get()));
        // Index 1 is the capacity line, after the description at index 0. Capacity grows by 9
        // slots per tier: 27, 36, 45, 54. The netherite pack stays at 54 and adds a third line.
        assertEquals("Capacity: 36 slots", tooltip(ModItems.IRON_BACKPACK.get()).get(1));
        assertEquals("Capacity: 45 slots", tooltip(ModItems.GOLD_BACKPACK.get()).get(1));
        assertEquals("Capacity: 54 slots", tooltip(ModItems.DIAMOND_BACKPACK.get()).get(1));
        assertEquals(List.of("The largest pack. It survives fire and lava.", "Capacity: 54 slots", "Fire resistant"),
                tooltip(ModItems.NETHERITE_BACKPACK.get()));
        assertEquals("Sleeping in it does not change your respawn point.", tooltip(ModItems.CAMPING_BED.get()).get(1));

        // Looks the tab up by its registry key and lists its display items. The expected list is
        // compared by each item's registry path, so any added, missing or reordered entry fails.
        List<ItemStack> tab = ForgeRegistries.byKey(Registries.f_279569_)
                .getValue(new ResourceLocation("explorerskit", "explorers_kit")).m_260957_();
        assertEquals(List.of("adventurer_manual", "explorer_core", "analysis_lens", "explorer_map", "camping_bed", "basic_backpack",
                "iron_backpack", "gold_backpack", "diamond_backpack", "netherite_backpack"),
                tab.stream().map(stack -> ForgeRegistries.ITEMS.getKey(stack.m_41720_()).m_135815_()).toList());

        // The netherite backpack is fire resistant, while the diamond one, with the same 54 slots,
        // is not.
        assertTrue(ModItems.NETHERITE_BACKPACK.get().m_41475_());
        assertFalse(ModItems.DIAMOND_BACKPACK.get().m_41475_());
    }
}
