// Stand-in for Minecraft's IntTag, not the real class.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class IntTag implements Tag {
    final int value;

    private IntTag(int value) {
        this.value = value;
    }

    public static IntTag m_128679_(int value) {
        // The game caches small values; this stub always allocates.
        return new IntTag(value);
    }

    @Override
    public byte getId() {
        return INT;
    }

    @Override
    public IntTag m_6426_() {
        return this;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeInt(value);
    }
}
