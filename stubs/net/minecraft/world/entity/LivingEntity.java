// Stand-in for Minecraft 1.20.1's LivingEntity (health, hands, effects), so that Explorer's Kit runs without the
// game.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Health, max health and both held stacks are plain fields, not attributes or equipment slots, and
 * effects sit in a bare list that this stub never ticks or expires.
 */
public abstract class LivingEntity extends Entity {
    private float health;
    private float maxHealth = 20.0F;
    private ItemStack mainHand = ItemStack.f_41583_;
    private ItemStack offHand = ItemStack.f_41583_;
    private final List<MobEffectInstance> effects = new ArrayList<>();
    protected boolean sleeping;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.health = maxHealth;
    }

    public float m_21223_() {
        return health;
    }

    public void m_21153_(float health) {
        this.health = Math.max(0.0F, Math.min(health, maxHealth));
    }

    public float m_21233_() {
        return maxHealth;
    }

    public void setMaxHealth(float maxHealth) {
        this.maxHealth = maxHealth;
        this.health = maxHealth;
    }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && health > 0.0F;
    }

    @Override
    public boolean m_6087_() {
        return m_6084_();
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? m_21205_() : m_21206_();
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) {
            mainHand = stack;
        } else {
            offHand = stack;
        }
    }

    public ItemStack m_21205_() {
        return mainHand;
    }

    public ItemStack getMainHandItem() {
        return m_21205_();
    }

    public ItemStack m_21206_() {
        return offHand;
    }

    public Collection<MobEffectInstance> m_21220_() {
        return effects;
    }

    public boolean m_5803_() {
        return sleeping;
    }
}
