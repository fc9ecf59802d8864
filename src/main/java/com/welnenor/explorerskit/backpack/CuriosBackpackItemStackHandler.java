/*
 * Backpack storage handler for a backpack in the Curios bridge slot. After the base save it writes
 * the stack back into that slot through BackpackCuriosBridge; with a null player only the base
 * save runs.
 */
package com.welnenor.explorerskit.backpack;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class CuriosBackpackItemStackHandler extends BackpackItemStackHandler {
    private final Player player;

    public CuriosBackpackItemStackHandler(Player player, ItemStack backpackStack, int slots) {
        super(backpackStack, slots);
        this.player = player;
    }

    @Override
    public void save() {
        super.save();
        if (player != null) {
            BackpackCuriosBridge.setEquippedBackpack(player, getBackpackStack());
        }
    }
}
