// Stand-in for Curios' SlotResult, so that Explorer's Kit runs without Curios.
package top.theillusivec4.curios.api;

import net.minecraft.world.item.ItemStack;

public record SlotResult(SlotContext slotContext, ItemStack stack) {
}
