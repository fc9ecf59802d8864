/*
 * Backpack storage handler for the backpack in the equipment slot. Each save writes the stack back
 * through BackpackEquipment, and when the player is a ServerPlayer it also sends the backpack,
 * explorer map and analysis lens through ExplorerNetwork. With a null player only the base save
 * runs.
 */
package com.welnenor.explorerskit.backpack;

import com.welnenor.explorerskit.network.ExplorerNetwork;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class EquippedBackpackItemStackHandler extends BackpackItemStackHandler {
    private final Player player;

    public EquippedBackpackItemStackHandler(Player player, ItemStack backpackStack, int slots) {
        super(backpackStack, slots);
        this.player = player;
    }

    @Override
    public void save() {
        super.save();
        if (player == null) {
            return;
        }

        BackpackEquipment.setBackpack(player, getBackpackStack());
        // Only a ServerPlayer gets the network update; any other player type just has the stack
        // set through BackpackEquipment.
        if (player instanceof ServerPlayer serverPlayer) {
            ExplorerNetwork.sendBackpackEquipment(
                    serverPlayer,
                    getBackpackStack(),
                    BackpackEquipment.getExplorerMap(player),
                    BackpackEquipment.getAnalysisLens(player)
            );
        }
    }
}
