// Stand-in for Minecraft's CompoundTag, not the real class: named tags with the game's get/put rules.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public final class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public Tag m_128365_(String key, Tag tag) {
        return tags.put(key, tag);
    }

    public void m_128405_(String key, int value) {
        tags.put(key, IntTag.m_128679_(value));
    }

    public void m_128359_(String key, String value) {
        tags.put(key, new StringTag(value));
    }

    public boolean m_128425_(String key, int type) {
        Tag tag = tags.get(key);
        // The game also takes type 99 as any numeric tag; this stub matches the id exactly, so an
        // int is read only from an int tag.
        return tag != null && tag.getId() == type;
    }

    public int m_128451_(String key) {
        return m_128425_(key, INT) ? ((IntTag) tags.get(key)).value : 0;
    }

    public String m_128461_(String key) {
        return m_128425_(key, STRING) ? ((StringTag) tags.get(key)).value : "";
    }

    /**
     * A missing compound reads as a new empty one, which is not inserted.
     */
    public CompoundTag m_128469_(String key) {
        return m_128425_(key, COMPOUND) ? (CompoundTag) tags.get(key) : new CompoundTag();
    }

    /**
     * A missing list, or one whose elements are of another type, reads as a new empty one.
     */
    public ListTag m_128437_(String key, int type) {
        if (m_128425_(key, LIST)) {
            ListTag list = (ListTag) tags.get(key);
            if (list.isEmpty() || list.elementType() == type) {
                return list;
            }
        }
        return new ListTag();
    }

    @Override
    public byte getId() {
        return COMPOUND;
    }

    @Override
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((key, tag) -> copy.tags.put(key, tag.m_6426_()));
        return copy;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, Tag> entry : tags.entrySet()) {
            out.writeByte(entry.getValue().getId());
            out.writeUTF(entry.getKey());
            entry.getValue().write(out);
        }
        out.writeByte(0);
    }

    public static CompoundTag read(DataInput in) throws IOException {
        CompoundTag compound = new CompoundTag();
        // The game's reader also enforces size and depth limits; this stub reads without them.
        for (byte id = in.readByte(); id != 0; id = in.readByte()) {
            String key = in.readUTF();
            compound.tags.put(key, Tag.read(id, in));
        }
        return compound;
    }
}
