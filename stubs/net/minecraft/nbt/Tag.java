// Stand-in for Minecraft 1.20.1's NBT Tag, so that Explorer's Kit runs without the game.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Short, float, byte-array and long-array tags (ids 2, 5, 7, 12) are not handled: reading one
 * throws an IOException, while Minecraft reads them.
 */
public interface Tag {
    byte TAG_BYTE = 1;
    byte TAG_INT = 3;
    byte TAG_LONG = 4;
    byte TAG_DOUBLE = 6;
    byte TAG_STRING = 8;
    byte TAG_LIST = 9;
    byte TAG_COMPOUND = 10;
    byte TAG_INT_ARRAY = 11;

    byte m_7060_();

    Tag m_6426_();

    void write(DataOutput output) throws IOException;

    static Tag read(byte id, DataInput input) throws IOException {
        switch (id) {
            case TAG_BYTE: return new ValueTag(TAG_BYTE, input.readByte());
            case TAG_INT: return new ValueTag(TAG_INT, input.readInt());
            case TAG_LONG: return new ValueTag(TAG_LONG, input.readLong());
            case TAG_DOUBLE: return new ValueTag(TAG_DOUBLE, input.readDouble());
            case TAG_STRING: return new ValueTag(TAG_STRING, input.readUTF());
            case TAG_INT_ARRAY: {
                int[] values = new int[input.readInt()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = input.readInt();
                }
                return new ValueTag(TAG_INT_ARRAY, values);
            }
            case TAG_LIST: return ListTag.read(input);
            case TAG_COMPOUND: return CompoundTag.read(input);
            default: throw new IOException("Unknown tag id " + id);
        }
    }
}
