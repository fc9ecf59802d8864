// Stand-in for Minecraft 1.20.1's EntityType (its category, its tags and how to create one), so that
// Explorer's Kit runs without the game. The vanilla types that Explorer's Kit names and the ones its tests spawn
// (zombie, cow, villager, wither, iron golem) are registered under their ids.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.function.BiFunction;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public final class EntityType<T extends Entity> {
    public static final EntityType<Player> f_20532_ = register("player", MobCategory.MISC, null);
    public static final EntityType<ItemEntity> f_20461_ = register("item", MobCategory.MISC, ItemEntity::new);
    public static final EntityType<Zombie> f_20501_ = register("zombie", MobCategory.MONSTER, Zombie::new);
    public static final EntityType<Cow> f_20557_ = register("cow", MobCategory.CREATURE, Cow::new);
    public static final EntityType<Villager> f_20492_ = register("villager", MobCategory.MISC, Villager::new);
    public static final EntityType<WitherBoss> f_20496_ = register("wither", MobCategory.MONSTER, WitherBoss::new);
    public static final EntityType<IronGolem> f_20460_ = register("iron_golem", MobCategory.MISC, IronGolem::new);

    private final MobCategory category;
    private final BiFunction<EntityType<T>, Level, T> factory;
    private final Set<TagKey<EntityType<?>>> tags = new HashSet<>();

    public EntityType(MobCategory category, BiFunction<EntityType<T>, Level, T> factory) {
        this.category = category;
        this.factory = factory;
    }

    public static <T extends Entity> EntityType<T> register(String id, MobCategory category, BiFunction<EntityType<T>, Level, T> factory) {
        EntityType<T> type = new EntityType<>(category, factory);
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation(id), type);
        return type;
    }

    public T m_20615_(Level level) {
        return factory.apply(this, level);
    }

    public MobCategory m_20674_() {
        return category;
    }

    public boolean m_204039_(TagKey<EntityType<?>> tag) {
        return tags.contains(tag);
    }

    /** Binds this type to a tag, as a data pack's tag file would. */
    public void addTag(TagKey<EntityType<?>> tag) {
        tags.add(tag);
    }

    /** Unbinds this type from a tag, as a data pack reload without it would. */
    public void removeTag(TagKey<EntityType<?>> tag) {
        tags.remove(tag);
    }

    public String m_20675_() {
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(this);
        return "entity." + id.m_135827_() + "." + id.m_135815_();
    }
}
