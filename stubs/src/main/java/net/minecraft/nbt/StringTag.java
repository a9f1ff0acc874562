// Stand-in for Minecraft's StringTag, not the real class.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class StringTag implements Tag {
    final String value;

    StringTag(String value) {
        this.value = value;
    }

    @Override
    public byte getId() {
        return STRING;
    }

    @Override
    public StringTag m_6426_() {
        return this;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeUTF(value);
    }
}
