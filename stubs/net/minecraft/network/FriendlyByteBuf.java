// Stand-in for Minecraft 1.20.1's FriendlyByteBuf over a Netty ByteBuf, so that Explorer's Kit runs without
// the game.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import io.netty.handler.codec.DecoderException;
import io.netty.handler.codec.EncoderException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * Wraps a Netty ByteBuf instead of extending ByteBuf as Minecraft's class does, so only the
 * methods shown here can reach the buffer.
 */
public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    public FriendlyByteBuf writeBoolean(boolean value) {
        source.writeBoolean(value);
        return this;
    }

    public boolean readBoolean() {
        return source.readBoolean();
    }

    public FriendlyByteBuf writeLong(long value) {
        source.writeLong(value);
        return this;
    }

    public long readLong() {
        return source.readLong();
    }

    public FriendlyByteBuf writeDouble(double value) {
        source.writeDouble(value);
        return this;
    }

    public double readDouble() {
        return source.readDouble();
    }

    public FriendlyByteBuf m_130130_(int value) {
        while ((value & -128) != 0) {
            source.writeByte(value & 127 | 128);
            value >>>= 7;
        }
        source.writeByte(value);
        return this;
    }

    public int m_130242_() {
        int value = 0;
        int shift = 0;
        byte current;
        do {
            current = source.readByte();
            value |= (current & 127) << shift;
            shift += 7;
            if (shift > 35) {
                throw new RuntimeException("VarInt too big");
            }
        } while ((current & 128) != 0);
        return value;
    }

    public FriendlyByteBuf m_130072_(String text, int maxLength) {
        if (text.length() > maxLength) {
            throw new EncoderException("String too big (was " + text.length() + " characters, max " + maxLength + ")");
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        m_130130_(bytes.length);
        source.writeBytes(bytes);
        return this;
    }

    public String m_130136_(int maxLength) {
        int length = m_130242_();
        if (length > maxLength * 3 || length < 0) {
            throw new DecoderException("The received encoded string buffer length is longer than maximum allowed (" + length + " > " + maxLength * 3 + ")");
        }
        String text = source.readCharSequence(length, StandardCharsets.UTF_8).toString();
        if (text.length() > maxLength) {
            throw new DecoderException("The received string length is longer than maximum allowed (" + text.length() + " > " + maxLength + ")");
        }
        return text;
    }

    public FriendlyByteBuf m_130085_(ResourceLocation location) {
        return m_130072_(location.toString(), 32767);
    }

    public ResourceLocation m_130281_() {
        return new ResourceLocation(m_130136_(32767));
    }

    public FriendlyByteBuf m_130077_(UUID uuid) {
        source.writeLong(uuid.getMostSignificantBits());
        source.writeLong(uuid.getLeastSignificantBits());
        return this;
    }

    public UUID m_130259_() {
        return new UUID(source.readLong(), source.readLong());
    }

    public FriendlyByteBuf m_130068_(Enum<?> value) {
        return m_130130_(value.ordinal());
    }

    public <T extends Enum<T>> T m_130066_(Class<T> type) {
        return type.getEnumConstants()[m_130242_()];
    }

    public FriendlyByteBuf m_130079_(@Nullable CompoundTag tag) {
        if (tag == null) {
            source.writeByte(0);
            return this;
        }
        try (ByteBufOutputStream output = new ByteBufOutputStream(source)) {
            output.writeByte(Tag.TAG_COMPOUND);
            tag.write(output);
        } catch (IOException exception) {
            throw new EncoderException(exception);
        }
        return this;
    }

    /**
     * Reads with no byte quota, unlike Minecraft, which caps a received compound through an
     * NbtAccounter.
     */
    @Nullable
    public CompoundTag m_130260_() {
        try (ByteBufInputStream input = new ByteBufInputStream(source)) {
            byte id = input.readByte();
            return id == 0 ? null : (CompoundTag) Tag.read(id, input);
        } catch (IOException | ClassCastException exception) {
            throw new DecoderException(exception);
        }
    }

    /**
     * Writes the whole saved stack as one compound, unlike Minecraft, which writes the item's
     * registry id as a VarInt, the count as a byte and then only the stack's tag.
     */
    public FriendlyByteBuf m_130055_(ItemStack stack) {
        if (stack.m_41619_()) {
            return writeBoolean(false);
        }
        writeBoolean(true);
        return m_130079_(stack.m_41739_(new CompoundTag()));
    }

    public ItemStack m_130267_() {
        return readBoolean() ? ItemStack.m_41712_(m_130260_()) : ItemStack.f_41583_;
    }
}
