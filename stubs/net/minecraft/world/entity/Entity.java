// Stand-in for Minecraft 1.20.1's Entity (position, rotation, look, box, level), so that Explorer's Kit runs
// without the game.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Position and rotation are plain fields that only the setters change, with no previous-tick
 * values, so anything Minecraft interpolates across a tick is exact here.
 */
public abstract class Entity {
    private static int nextId;

    private final EntityType<?> type;
    private final int id = ++nextId;
    protected UUID uuid = UUID.randomUUID();
    protected Level level;
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;
    private boolean removed;
    private boolean shiftKeyDown;
    private final CompoundTag persistentData = new CompoundTag();
    protected float width = 0.6F;
    protected float height = 1.8F;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    public int m_19879_() {
        return id;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public Level m_9236_() {
        return level;
    }

    public Level level() {
        return m_9236_();
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void m_146922_(float yRot) {
        this.yRot = yRot;
    }

    public void m_146926_(float xRot) {
        this.xRot = xRot;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public int m_146903_() {
        return (int) Math.floor(x);
    }

    public int m_146904_() {
        return (int) Math.floor(y);
    }

    public int m_146907_() {
        return (int) Math.floor(z);
    }

    public int getBlockX() {
        return m_146903_();
    }

    public int getBlockY() {
        return m_146904_();
    }

    public int getBlockZ() {
        return m_146907_();
    }

    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    public Vec3 position() {
        return m_20182_();
    }

    public BlockPos m_20183_() {
        return BlockPos.m_274561_(x, y, z);
    }

    public BlockPos blockPosition() {
        return m_20183_();
    }

    public float m_146908_() {
        return yRot;
    }

    public float getYRot() {
        return m_146908_();
    }

    public float m_146909_() {
        return xRot;
    }

    public float m_20192_() {
        return height * 0.85F;
    }

    public Vec3 m_146892_() {
        return new Vec3(x, y + m_20192_(), z);
    }

    /**
     * Ignores partialTick and always uses the current rotation, unlike Minecraft, which
     * interpolates from the previous tick's rotation when partialTick is not 1.
     */
    public Vec3 m_20252_(float partialTick) {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        double horizontal = Math.cos(pitch);
        return new Vec3(Math.sin(yaw) * horizontal, -Math.sin(pitch), Math.cos(yaw) * horizontal);
    }

    public AABB m_20191_() {
        return new AABB(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }

    public float m_20270_(Entity other) {
        return (float) Math.sqrt(m_20280_(other));
    }

    public double m_20280_(Entity other) {
        return m_20275_(other.x, other.y, other.z);
    }

    public double m_20275_(double otherX, double otherY, double otherZ) {
        return m_20182_().m_82531_(otherX, otherY, otherZ);
    }

    public boolean m_6084_() {
        return !removed;
    }

    public void m_146870_() {
        removed = true;
        if (level != null) {
            level.removeEntity(this);
        }
    }

    public boolean m_6087_() {
        return false;
    }

    public boolean m_5833_() {
        return false;
    }

    public boolean m_20145_() {
        return false;
    }

    public boolean m_6060_() {
        return false;
    }

    public int m_146888_() {
        return 0;
    }

    public boolean m_6144_() {
        return shiftKeyDown;
    }

    public void m_20260_(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public Component m_5446_() {
        return Component.m_237115_(type.m_20675_());
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public void m_213846_(Component message) {
    }

    /**
     * Does nothing, unlike Minecraft's Entity.tick, which runs baseTick.
     */
    public void tick() {
    }
}
