/*
 * Stores per-player hotbar settings inside the player's persistent data, nested under
 * "PlayerPersisted" and then ROOT_TAG. Within that root, layouts, labels and last-used slots each
 * sit in their own compound, keyed per technique as "tech_<n>". Every write method follows the
 * same order: read the whole root, change one sub-compound, then hand the root to writeRoot, which
 * puts it back under both keys. Read methods take either a player or a root already fetched with
 * readRoot, so a caller can read several values from one root.
 */
package com.norlevex.jujutsuhotbar.data;

import java.util.Arrays;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.entity.player.Player;

public final class AddonPlayerData {
    public static final String ROOT_TAG = "sorceryskillhud";
    public static final int SLOT_COUNT = 9;
    public static final int EMPTY_SLOT = -1;

    private static final String LAYOUTS_TAG = "layouts";
    private static final String LABELS_TAG = "labels";
    private static final String LAST_SLOT_TAG = "last_slots";

    private AddonPlayerData() {
    }

    public static CompoundTag readRoot(Player player) {
        return getPersisted(player).m_128469_(ROOT_TAG).m_6426_();
    }

    public static void writeRoot(Player player, CompoundTag root) {
        CompoundTag persisted = getPersisted(player);
        persisted.m_128365_(ROOT_TAG, root.m_6426_());
        player.getPersistentData().m_128365_("PlayerPersisted", persisted);
    }

    public static int[] readLayout(Player player, int technique) {
        return readLayout(readRoot(player), technique);
    }

    public static int[] readLayout(CompoundTag root, int technique) {
        int[] slots = defaultLayout();
        CompoundTag layouts = root.m_128469_(LAYOUTS_TAG);
        // 3 is the NBT type id for int tags
        ListTag list = layouts.m_128437_(techniqueKey(technique), 3);
        if (list.isEmpty()) {
            return slots;
        }

        // Copies at most SLOT_COUNT entries, so a stored list of 4 ints leaves slots 4 to 8 at
        // EMPTY_SLOT, and entries past index 8 are ignored.
        for (int i = 0; i < SLOT_COUNT && i < list.size(); i++) {
            slots[i] = list.m_128763_(i);
        }
        return slots;
    }

    /**
     * Precondition: slots has at least SLOT_COUNT entries, or the loop throws
     * ArrayIndexOutOfBoundsException; exactly nine ints are written, replacing any earlier list
     * for that technique.
     */
    public static void writeLayout(Player player, int technique, int[] slots) {
        CompoundTag root = readRoot(player);
        CompoundTag layouts = root.m_128469_(LAYOUTS_TAG);
        ListTag list = new ListTag();
        for (int i = 0; i < SLOT_COUNT; i++) {
            list.add(IntTag.m_128679_(slots[i]));
        }
        layouts.m_128365_(techniqueKey(technique), list);
        root.m_128365_(LAYOUTS_TAG, layouts);
        writeRoot(player, root);
    }

    public static void writeLabels(Player player, int technique, CompoundTag labels) {
        CompoundTag root = readRoot(player);
        CompoundTag labelRoot = root.m_128469_(LABELS_TAG);
        labelRoot.m_128365_(techniqueKey(technique), labels.m_6426_());
        root.m_128365_(LABELS_TAG, labelRoot);
        writeRoot(player, root);
    }

    public static CompoundTag readLabels(CompoundTag root, int technique) {
        return root.m_128469_(LABELS_TAG).m_128469_(techniqueKey(technique)).m_6426_();
    }

    public static int readLastSlot(CompoundTag root, int technique) {
        CompoundTag lastSlots = root.m_128469_(LAST_SLOT_TAG);
        // 3 is the NBT type id for int tags
        if (!lastSlots.m_128425_(techniqueKey(technique), 3)) {
            // A technique with no recorded last slot falls back to slot 0, not EMPTY_SLOT.
            return 0;
        }
        return lastSlots.m_128451_(techniqueKey(technique));
    }

    public static void writeLastSlot(Player player, int technique, int slotIndex) {
        CompoundTag root = readRoot(player);
        CompoundTag lastSlots = root.m_128469_(LAST_SLOT_TAG);
        lastSlots.m_128405_(techniqueKey(technique), slotIndex);
        root.m_128365_(LAST_SLOT_TAG, lastSlots);
        writeRoot(player, root);
    }

    /**
     * Replaces the target player's whole root with the source's, so layouts, labels and last slots
     * for every technique carry over together.
     */
    public static void copy(Player from, Player to) {
        CompoundTag root = readRoot(from);
        writeRoot(to, root);
    }

    public static int[] defaultLayout() {
        int[] slots = new int[SLOT_COUNT];
        Arrays.fill(slots, EMPTY_SLOT);
        return slots;
    }

    /**
     * Technique 5 becomes "tech_5"; negative ids give keys such as "tech_-1".
     */
    private static String techniqueKey(int technique) {
        return "tech_" + technique;
    }

    private static CompoundTag getPersisted(Player player) {
        CompoundTag forgeData = player.getPersistentData();
        CompoundTag persisted = forgeData.m_128469_("PlayerPersisted");
        // Re-storing the compound under "PlayerPersisted" keeps that key present in the player's
        // data before any caller modifies it.
        forgeData.m_128365_("PlayerPersisted", persisted);
        return persisted;
    }
}
