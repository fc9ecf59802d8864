// Stand-in for Minecraft 1.20.1's ItemStack, so that Explorer's Kit runs without the game.
package net.minecraft.world.item;

import java.util.Objects;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

/**
 * Holds an item, a count and an optional tag; a null item, air or a count of zero or less all
 * count as empty, and the shared empty stack reports no count.
 */
public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((Item) null);

    private final Item item;
    private int count;
    @Nullable
    private CompoundTag tag;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public static ItemStack m_41712_(CompoundTag saved) {
        Item item = ForgeRegistries.ITEMS.getValue(ResourceLocation.m_135820_(saved.m_128461_("id")));
        if (item == null || item == Items.f_41852_) {
            return f_41583_;
        }
        ItemStack stack = new ItemStack(item, saved.m_128445_("Count"));
        if (saved.m_128425_("tag", CompoundTag.TAG_COMPOUND)) {
            stack.tag = saved.m_128469_("tag").m_6426_();
        }
        return stack;
    }

    public CompoundTag m_41739_(CompoundTag saved) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(m_41720_());
        saved.m_128359_("id", id == null ? "minecraft:air" : id.toString());
        saved.m_128344_("Count", (byte) count);
        if (tag != null) {
            saved.m_128365_("tag", tag.m_6426_());
        }
        return saved;
    }

    public boolean m_41619_() {
        return item == null || item == Items.f_41852_ || count <= 0;
    }

    public boolean isEmpty() {
        return m_41619_();
    }

    public Item m_41720_() {
        return m_41619_() ? Items.f_41852_ : item;
    }

    public Item getItem() {
        return m_41720_();
    }

    public boolean m_150930_(Item other) {
        return m_41720_() == other;
    }

    public int m_41613_() {
        return m_41619_() ? 0 : count;
    }

    public void m_41764_(int count) {
        this.count = count;
    }

    public void m_41769_(int amount) {
        m_41764_(count + amount);
    }

    public void m_41774_(int amount) {
        m_41769_(-amount);
    }

    public ItemStack m_41620_(int amount) {
        int taken = Math.min(amount, m_41613_());
        ItemStack split = m_41777_();
        split.m_41764_(taken);
        m_41774_(taken);
        return split;
    }

    public int m_41741_() {
        return m_41720_().m_41459_();
    }

    public ItemStack m_41777_() {
        if (m_41619_()) {
            return f_41583_;
        }
        ItemStack copy = new ItemStack(item, count);
        copy.tag = tag == null ? null : tag.m_6426_();
        return copy;
    }

    public boolean m_41782_() {
        return tag != null;
    }

    @Nullable
    public CompoundTag m_41783_() {
        return tag;
    }

    @Nullable
    public CompoundTag getTag() {
        return m_41783_();
    }

    public CompoundTag m_41784_() {
        if (tag == null) {
            tag = new CompoundTag();
        }
        return tag;
    }

    public void m_41751_(@Nullable CompoundTag tag) {
        this.tag = tag;
    }

    public static boolean m_150942_(ItemStack first, ItemStack second) {
        return first.m_150930_(second.m_41720_()) && Objects.equals(first.tag, second.tag);
    }

    /**
     * The name is stored as plain text from getString, while the game stores it as component JSON,
     * so formatting is lost here.
     */
    public ItemStack m_41714_(@Nullable Component name) {
        CompoundTag display = m_41784_().m_128469_("display");
        if (name == null) {
            display.m_128473_("Name");
        } else {
            display.m_128359_("Name", name.getString());
        }
        tag.m_128365_("display", display);
        return this;
    }

    public void m_41787_() {
        if (tag != null) {
            CompoundTag display = tag.m_128469_("display");
            display.m_128473_("Name");
            if (display.m_128456_()) {
                tag.m_128473_("display");
            }
            if (tag.m_128456_()) {
                tag = null;
            }
        }
    }

    public boolean m_41788_() {
        return tag != null && tag.m_128469_("display").m_128441_("Name");
    }

    public Component m_41786_() {
        return m_41788_() ? Component.m_237113_(tag.m_128469_("display").m_128461_("Name"))
                : Component.m_237115_(m_41720_().m_5524_());
    }

    public Component getHoverName() {
        return m_41786_();
    }

    /**
     * An Unbreakable tag is not checked here, unlike the game, so any item with a maximum damage
     * counts as damageable.
     */
    public boolean isDamageableItem() {
        return !m_41619_() && m_41720_().m_41462_() > 0;
    }

    public int getMaxDamage() {
        return m_41720_().m_41462_();
    }

    public int getDamageValue() {
        return tag == null ? 0 : tag.m_128451_("Damage");
    }

    public void m_41721_(int damage) {
        m_41784_().m_128405_("Damage", Math.max(0, damage));
    }

    @Override
    public String toString() {
        return m_41613_() + " " + m_41720_();
    }
}
