// Stand-in for Minecraft 1.20.1's CompoundTag, so that Explorer's Kit runs without the game.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * Keys keep insertion order here through a LinkedHashMap, and that order is also the one in which
 * write and toString emit them. Minecraft's CompoundTag holds a HashMap, so its order is
 * unspecified.
 */
public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    @Override
    public byte m_7060_() {
        return TAG_COMPOUND;
    }

    public Set<String> m_128431_() {
        return tags.keySet();
    }

    public boolean m_128456_() {
        return tags.isEmpty();
    }

    public Tag m_128365_(String key, Tag tag) {
        return tags.put(key, tag);
    }

    public Tag m_128423_(String key) {
        return tags.get(key);
    }

    public void m_128344_(String key, byte value) {
        tags.put(key, new ValueTag(TAG_BYTE, value));
    }

    public void m_128405_(String key, int value) {
        tags.put(key, new ValueTag(TAG_INT, value));
    }

    public void m_128356_(String key, long value) {
        tags.put(key, new ValueTag(TAG_LONG, value));
    }

    public void m_128347_(String key, double value) {
        tags.put(key, new ValueTag(TAG_DOUBLE, value));
    }

    public void m_128359_(String key, String value) {
        tags.put(key, new ValueTag(TAG_STRING, value));
    }

    public void m_128379_(String key, boolean value) {
        m_128344_(key, (byte) (value ? 1 : 0));
    }

    /**
     * Stores a clone, so later changes to the caller's array do not reach the tag. Minecraft's
     * IntArrayTag keeps the very array it is given.
     */
    public void m_128385_(String key, int[] value) {
        tags.put(key, new ValueTag(TAG_INT_ARRAY, value.clone()));
    }

    public void m_128362_(String key, UUID value) {
        long most = value.getMostSignificantBits();
        long least = value.getLeastSignificantBits();
        m_128385_(key, new int[]{(int) (most >> 32), (int) most, (int) (least >> 32), (int) least});
    }

    public boolean m_128441_(String key) {
        return tags.containsKey(key);
    }

    public boolean m_128425_(String key, int type) {
        Tag tag = tags.get(key);
        return tag != null && (tag.m_7060_() == type || type == 99 && tag instanceof ValueTag value && value.value() instanceof Number);
    }

    public boolean contains(String key, int type) {
        return m_128425_(key, type);
    }

    private Object value(String key, int type) {
        return m_128425_(key, type) ? ((ValueTag) tags.get(key)).value() : null;
    }

    private Number number(String key) {
        return m_128425_(key, 99) ? (Number) ((ValueTag) tags.get(key)).value() : 0;
    }

    public byte m_128445_(String key) {
        return number(key).byteValue();
    }

    public int m_128451_(String key) {
        return number(key).intValue();
    }

    public long m_128454_(String key) {
        return number(key).longValue();
    }

    public double m_128459_(String key) {
        return number(key).doubleValue();
    }

    public boolean m_128471_(String key) {
        return m_128445_(key) != 0;
    }

    public String m_128461_(String key) {
        Object value = value(key, TAG_STRING);
        return value == null ? "" : (String) value;
    }

    public int[] m_128465_(String key) {
        Object value = value(key, TAG_INT_ARRAY);
        return value == null ? new int[0] : (int[]) value;
    }

    public UUID m_128342_(String key) {
        int[] ints = m_128465_(key);
        if (ints.length != 4) {
            throw new IllegalArgumentException("Expected a UUID in " + key);
        }
        return new UUID((long) ints[0] << 32 | ints[1] & 0xFFFFFFFFL, (long) ints[2] << 32 | ints[3] & 0xFFFFFFFFL);
    }

    public CompoundTag m_128469_(String key) {
        return m_128425_(key, TAG_COMPOUND) ? (CompoundTag) tags.get(key) : new CompoundTag();
    }

    public CompoundTag getCompound(String key) {
        return m_128469_(key);
    }

    public ListTag getList(String key, int elementType) {
        return m_128437_(key, elementType);
    }

    public ListTag m_128437_(String key, int elementType) {
        if (m_128425_(key, TAG_LIST)) {
            ListTag list = (ListTag) tags.get(key);
            if (list.isEmpty() || list.elementType() == elementType) {
                return list;
            }
        }
        return new ListTag();
    }

    public void m_128473_(String key) {
        tags.remove(key);
    }

    @Override
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((key, tag) -> copy.tags.put(key, tag.m_6426_()));
        return copy;
    }

    @Override
    public void write(DataOutput output) throws IOException {
        for (Map.Entry<String, Tag> entry : tags.entrySet()) {
            output.writeByte(entry.getValue().m_7060_());
            output.writeUTF(entry.getKey());
            entry.getValue().write(output);
        }
        output.writeByte(0);
    }

    /**
     * Reads with no size or depth limit, unlike Minecraft, which counts bytes and nesting depth
     * through an NbtAccounter and fails when either runs over.
     */
    static CompoundTag read(DataInput input) throws IOException {
        CompoundTag tag = new CompoundTag();
        byte id;
        while ((id = input.readByte()) != 0) {
            String key = input.readUTF();
            tag.tags.put(key, Tag.read(id, input));
        }
        return tag;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CompoundTag tag && tag.tags.equals(tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        return tags.entrySet().stream().map(entry -> entry.getKey() + ":" + entry.getValue())
                .collect(Collectors.joining(",", "{", "}"));
    }
}
