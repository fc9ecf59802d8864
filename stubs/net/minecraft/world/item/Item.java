// Stand-in for Minecraft 1.20.1's Item (with Forge's stack size hook), so that Explorer's Kit runs without
// the game.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

/**
 * Properties here holds only stack size, durability and fire resistance, so settings the game's
 * builder offers, such as rarity, food or a crafting remainder, cannot be set.
 */
public class Item {
    private final int maxStackSize;
    private final int maxDamage;
    private final boolean fireResistant;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
        this.fireResistant = properties.fireResistant;
    }

    public int m_41459_() {
        return maxStackSize;
    }

    public int getMaxStackSize(ItemStack stack) {
        return m_41459_();
    }

    public int m_41462_() {
        return maxDamage;
    }

    public boolean m_41475_() {
        return fireResistant;
    }

    public ItemStack m_7968_() {
        return new ItemStack(this);
    }

    public String m_5524_() {
        var id = ForgeRegistries.ITEMS.getKey(this);
        return id == null ? "item.unregistered" : "item." + id.m_135827_() + "." + id.m_135815_();
    }

    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.m_19100_(player.m_21120_(hand));
    }

    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
    }

    @Override
    public String toString() {
        var id = ForgeRegistries.ITEMS.getKey(this);
        return id == null ? "unregistered item" : id.m_135815_();
    }

    public static class Properties {
        private int maxStackSize = 64;
        private int maxDamage;
        private boolean fireResistant;

        public Properties m_41487_(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }

        public Properties m_41503_(int maxDamage) {
            this.maxDamage = maxDamage;
            this.maxStackSize = 1;
            return this;
        }

        public Properties m_41486_() {
            this.fireResistant = true;
            return this;
        }
    }
}
