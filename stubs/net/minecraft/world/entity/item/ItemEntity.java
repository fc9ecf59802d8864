// Stand-in for Minecraft 1.20.1's ItemEntity, so that Explorer's Kit runs without the game.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Keeps a dropped stack and a pickup delay; its tick only counts the delay down, where the game's
 * also moves, merges and despawns items.
 */
public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.f_41583_;
    private int pickupDelay;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
        this.width = 0.25F;
        this.height = 0.25F;
    }

    public ItemStack m_32055_() {
        return item;
    }

    public void m_32045_(ItemStack item) {
        this.item = item;
    }

    public boolean m_32063_() {
        return pickupDelay > 0;
    }

    public void m_32010_(int pickupDelay) {
        this.pickupDelay = pickupDelay;
    }

    @Override
    public void tick() {
        if (pickupDelay > 0) {
            pickupDelay--;
        }
    }
}
