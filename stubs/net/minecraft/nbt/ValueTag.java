// Stand-in for Minecraft 1.20.1's primitive NBT tags (byte, int, long, double, string, int array), so that
// Explorer's Kit runs without the game.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;
import java.util.Objects;

/**
 * One class holds six primitive kinds, where Minecraft has a class for each. Strings always print
 * in double quotes, while Minecraft uses single quotes when a string's first quote character is a
 * double quote.
 */
public final class ValueTag implements Tag {
    private final byte id;
    private final Object value;

    ValueTag(byte id, Object value) {
        this.id = id;
        this.value = value;
    }

    Object value() {
        return value;
    }

    @Override
    public byte m_7060_() {
        return id;
    }

    @Override
    public Tag m_6426_() {
        return value instanceof int[] array ? new ValueTag(id, array.clone()) : this;
    }

    @Override
    public void write(DataOutput output) throws IOException {
        switch (id) {
            case TAG_BYTE -> output.writeByte((Byte) value);
            case TAG_INT -> output.writeInt((Integer) value);
            case TAG_LONG -> output.writeLong((Long) value);
            case TAG_DOUBLE -> output.writeDouble((Double) value);
            case TAG_STRING -> output.writeUTF((String) value);
            default -> {
                int[] array = (int[]) value;
                output.writeInt(array.length);
                for (int element : array) {
                    output.writeInt(element);
                }
            }
        }
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ValueTag tag && tag.id == id && Objects.deepEquals(tag.value, value);
    }

    @Override
    public int hashCode() {
        return value instanceof int[] array ? Arrays.hashCode(array) : value.hashCode();
    }

    @Override
    public String toString() {
        return switch (id) {
            case TAG_BYTE -> value + "b";
            case TAG_LONG -> value + "L";
            case TAG_DOUBLE -> value + "d";
            case TAG_STRING -> "\"" + ((String) value).replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
            case TAG_INT_ARRAY -> "[I;" + String.join(",", Arrays.stream((int[]) value).mapToObj(String::valueOf).toList()) + "]";
            default -> String.valueOf(value);
        };
    }
}
