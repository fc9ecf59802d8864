/*
 * Block item for the camping bed that places its block as usual and adds two gray tooltip lines.
 */
package com.welnenor.explorerskit.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

import org.jetbrains.annotations.Nullable;

public class CampingBedItem extends BlockItem {
    public CampingBedItem(Block block, Item.Properties properties) {
        super(block, properties);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // Both keys need entries in the language files, or the raw key text is shown.
        tooltip.add(Component.m_237115_("tooltip.explorerskit.camping_bed.line1").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("tooltip.explorerskit.camping_bed.line2").m_130940_(ChatFormatting.GRAY));
    }
}
