// Stand-in for Minecraft's NBT tag type, not the real class: the ids and binary form the host uses.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
    byte INT = 3;
    byte STRING = 8;
    byte LIST = 9;
    byte COMPOUND = 10;

    byte getId();

    Tag m_6426_();

    void write(DataOutput out) throws IOException;

    static Tag read(byte id, DataInput in) throws IOException {
        return switch (id) {
            case INT -> IntTag.m_128679_(in.readInt());
            case STRING -> new StringTag(in.readUTF());
            case LIST -> ListTag.read(in);
            case COMPOUND -> CompoundTag.read(in);
            default -> throw new IOException("Unknown tag id " + id);
        };
    }
}
