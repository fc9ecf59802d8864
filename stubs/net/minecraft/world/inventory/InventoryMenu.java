// Stand-in for Minecraft 1.20.1's InventoryMenu (the player's own inventory screen), so that Explorer's Kit
// runs without the game.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class InventoryMenu extends AbstractContainerMenu {
    public InventoryMenu(Inventory inventory) {
        super(null, 0);
        for (int slot = 0; slot < 36; slot++) {
            m_38897_(new Slot(inventory, slot, 8 + slot % 9 * 18, slot < 9 ? 142 : 84 + (slot / 9 - 1) * 18));
        }
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        return ItemStack.f_41583_;
    }

    @Override
    public boolean m_6875_(Player player) {
        return true;
    }
}
