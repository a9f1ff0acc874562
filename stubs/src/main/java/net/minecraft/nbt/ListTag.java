// Stand-in for Minecraft's ListTag, not the real class: a list of tags of one type.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * Only get, size and add are overridden, so remove and set throw here, while the game's list
 * supports both.
 */
public final class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> tags = new ArrayList<>();
    private byte type;

    @Override
    public Tag get(int index) {
        return tags.get(index);
    }

    @Override
    public int size() {
        return tags.size();
    }

    @Override
    public void add(int index, Tag tag) {
        // Every element shares the type of the first one.
        if (!tags.isEmpty() && tag.getId() != type) {
            throw new UnsupportedOperationException("Trying to add tag of type " + tag.getId() + " to list of " + type);
        }
        type = tag.getId();
        tags.add(index, tag);
    }

    byte elementType() {
        return type;
    }

    public int m_128763_(int index) {
        return index >= 0 && index < tags.size() && tags.get(index) instanceof IntTag tag ? tag.value : 0;
    }

    @Override
    public byte getId() {
        return LIST;
    }

    @Override
    public ListTag m_6426_() {
        ListTag copy = new ListTag();
        for (Tag tag : tags) {
            copy.add(tag.m_6426_());
        }
        return copy;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeByte(type);
        out.writeInt(tags.size());
        for (Tag tag : tags) {
            tag.write(out);
        }
    }

    static ListTag read(DataInput in) throws IOException {
        byte type = in.readByte();
        int size = in.readInt();
        ListTag list = new ListTag();
        for (int i = 0; i < size; i++) {
            list.add(Tag.read(type, in));
        }
        return list;
    }
}
