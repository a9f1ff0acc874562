// Stand-in for Minecraft's FriendlyByteBuf, not the real class: the game's packet fields over a netty ByteBuf.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;

public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    public void writeInt(int value) {
        source.writeInt(value);
    }

    public int readInt() {
        return source.readInt();
    }

    public void writeDouble(double value) {
        source.writeDouble(value);
    }

    public double readDouble() {
        return source.readDouble();
    }

    public void writeBoolean(boolean value) {
        source.writeBoolean(value);
    }

    public boolean readBoolean() {
        return source.readBoolean();
    }

    /**
     * writeUtf: the UTF-8 byte count, then the bytes.
     */
    public void m_130070_(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        // A four-byte count here; Minecraft writes a VarInt and caps the length.
        source.writeInt(bytes.length);
        source.writeBytes(bytes);
    }

    /**
     * readUtf.
     */
    public String m_130277_() {
        byte[] bytes = new byte[source.readInt()];
        source.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * writeNbt: a null tag is written as the end id alone.
     */
    public void m_130079_(CompoundTag tag) {
        if (tag == null) {
            source.writeByte(0);
            return;
        }
        source.writeByte(Tag.COMPOUND);
        try {
            tag.write(new ByteBufOutputStream(source));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * readNbt: null when the end id stands in place of a compound.
     */
    public CompoundTag m_130260_() {
        if (source.readByte() == 0) {
            return null;
        }
        try {
            return CompoundTag.read(new ByteBufInputStream(source));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
