/*
 * Exposes the three stored equipment slots as a three-slot item handler. It loads from
 * BackpackEquipment when constructed, and after that every content change writes all slots back
 * and syncs them to the client.
 */
package com.welnenor.explorerskit.backpack;

import com.welnenor.explorerskit.item.BackpackItem;
import com.welnenor.explorerskit.network.ExplorerNetwork;
import com.welnenor.explorerskit.registry.ModItems;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.ItemStackHandler;

public class BackpackEquipmentInventory extends ItemStackHandler {
    public static final int BACKPACK_SLOT = 0;
    public static final int MAP_SLOT = 1;
    public static final int LENS_SLOT = 2;

    private final Player player;
    /**
     * True only during construction, so filling the slots from saved data does not trigger a save
     * back.
     */
    private boolean loading;

    public BackpackEquipmentInventory(Player player) {
        super(3);
        this.player = player;
        this.loading = true;
        setStackInSlot(BACKPACK_SLOT, BackpackEquipment.getBackpack(player));
        setStackInSlot(MAP_SLOT, BackpackEquipment.getExplorerMap(player));
        setStackInSlot(LENS_SLOT, BackpackEquipment.getAnalysisLens(player));
        this.loading = false;
    }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
        // Each slot accepts only its own kind of item; any other slot index rejects everything.
        return switch (slot) {
            case BACKPACK_SLOT -> BackpackItem.isBackpack(stack);
            case MAP_SLOT -> stack.m_150930_(ModItems.EXPLORER_MAP.get());
            case LENS_SLOT -> stack.m_150930_(ModItems.ANALYSIS_LENS.get());
            default -> false;
        };
    }

    @Override
    protected void onContentsChanged(int slot) {
        if (!loading) {
            save();
        }
    }

    /**
     * Writes all three slots, not just the changed one, and sends the sync packet only when the
     * player is a server player.
     */
    public void save() {
        BackpackEquipment.setBackpack(player, getStackInSlot(BACKPACK_SLOT));
        BackpackEquipment.setExplorerMap(player, getStackInSlot(MAP_SLOT));
        BackpackEquipment.setAnalysisLens(player, getStackInSlot(LENS_SLOT));
        if (player instanceof ServerPlayer serverPlayer) {
            ExplorerNetwork.sendBackpackEquipment(
                    serverPlayer,
                    getStackInSlot(BACKPACK_SLOT),
                    getStackInSlot(MAP_SLOT),
                    getStackInSlot(LENS_SLOT)
            );
        }
    }
}
