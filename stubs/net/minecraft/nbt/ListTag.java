// Stand-in for Minecraft 1.20.1's ListTag, so that Explorer's Kit runs without the game.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> tags = new ArrayList<>();

    @Override
    public byte m_7060_() {
        return TAG_LIST;
    }

    public byte elementType() {
        return tags.isEmpty() ? 0 : tags.get(0).m_7060_();
    }

    @Override
    public Tag get(int index) {
        return tags.get(index);
    }

    @Override
    public int size() {
        return tags.size();
    }

    /**
     * Has no type check, unlike add here and unlike Minecraft's ListTag.set, which throws when the
     * new tag's type differs from the list's.
     */
    @Override
    public Tag set(int index, Tag tag) {
        return tags.set(index, tag);
    }

    @Override
    public void add(int index, Tag tag) {
        if (!tags.isEmpty() && tag.m_7060_() != elementType()) {
            throw new UnsupportedOperationException("Trying to add tag of type " + tag.m_7060_() + " to list of " + elementType());
        }
        tags.add(index, tag);
    }

    @Override
    public Tag remove(int index) {
        return tags.remove(index);
    }

    public CompoundTag m_128728_(int index) {
        return index >= 0 && index < tags.size() && tags.get(index) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    @Override
    public ListTag m_6426_() {
        ListTag copy = new ListTag();
        tags.forEach(tag -> copy.add(tag.m_6426_()));
        return copy;
    }

    @Override
    public void write(DataOutput output) throws IOException {
        output.writeByte(elementType());
        output.writeInt(tags.size());
        for (Tag tag : tags) {
            tag.write(output);
        }
    }

    static ListTag read(DataInput input) throws IOException {
        byte type = input.readByte();
        int size = input.readInt();
        ListTag list = new ListTag();
        for (int i = 0; i < size; i++) {
            list.add(Tag.read(type, input));
        }
        return list;
    }

    @Override
    public String toString() {
        return tags.stream().map(Tag::toString).collect(Collectors.joining(",", "[", "]"));
    }
}
