// Stand-in for Minecraft 1.20.1's Player: inventory, abilities, menus, profile and the messages it is sent,
// so that Explorer's Kit runs without the game.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Gives a player an inventory, abilities, a profile and an open menu, and stores each message it
 * is sent in a list, oldest first, instead of delivering it.
 */
public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final GameProfile gameProfile;
    public final InventoryMenu f_36095_;
    public AbstractContainerMenu f_36096_;
    private final List<Component> messages = new ArrayList<>();

    protected Player(Level level, GameProfile gameProfile) {
        super(EntityType.f_20532_, level);
        this.gameProfile = gameProfile;
        this.uuid = gameProfile.getId();
        this.f_36095_ = new InventoryMenu(inventory);
        this.f_36096_ = f_36095_;
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public Inventory getInventory() {
        return m_150109_();
    }

    public Abilities m_150110_() {
        return abilities;
    }

    public GameProfile m_36316_() {
        return gameProfile;
    }

    public boolean m_7500_() {
        return abilities.f_35937_;
    }

    @Override
    public ItemStack m_21205_() {
        return inventory.m_36056_();
    }

    @Override
    public ItemStack m_21206_() {
        return inventory.f_35976_.get(0);
    }

    @Override
    public void m_21008_(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) {
            inventory.f_35974_.set(inventory.f_35977_, stack);
        } else {
            inventory.f_35976_.set(0, stack);
        }
    }

    /**
     * The action-bar flag is ignored, so both kinds of message land in the same list.
     */
    public void m_5661_(Component message, boolean actionBar) {
        messages.add(message);
    }

    @Override
    public void m_213846_(Component message) {
        messages.add(message);
    }

    /** The messages this player was sent, oldest first. */
    public List<Component> messages() {
        return messages;
    }

    public void m_6915_() {
        f_36096_.m_6877_(this);
        f_36096_ = f_36095_;
    }

    @Override
    public Component m_5446_() {
        return Component.m_237113_(gameProfile.getName());
    }

    /**
     * Only one of the game's sleeping problems is present here.
     */
    public enum BedSleepingProblem {
        NOT_POSSIBLE_NOW(Component.m_237115_("block.minecraft.bed.no_sleep"));

        private final Component message;

        BedSleepingProblem(Component message) {
            this.message = message;
        }

        public Component m_36423_() {
            return message;
        }
    }
}
