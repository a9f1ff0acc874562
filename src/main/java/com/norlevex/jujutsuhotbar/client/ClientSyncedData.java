/*
 * Holds the client's copy of the synced player tag; update replaces it, and the read methods
 * extract layouts, labels and last-used slots from it through AddonPlayerData.
 */
package com.norlevex.jujutsuhotbar.client;

import com.norlevex.jujutsuhotbar.data.AddonPlayerData;

import net.minecraft.nbt.CompoundTag;

public final class ClientSyncedData {

    private static CompoundTag root = new CompoundTag();

    private ClientSyncedData() {
    }

    public static void update(CompoundTag updatedRoot) {
        // A null update falls back to an empty tag, so the read methods always have a root to
        // query.
        root = updatedRoot == null ? new CompoundTag() : updatedRoot.m_6426_();
    }

    public static int[] readLayout(int techniqueId) {
        return AddonPlayerData.readLayout(root, techniqueId);
    }

    public static String readLabel(int techniqueId, int abilityIndex) {
        CompoundTag labels = AddonPlayerData.readLabels(root, techniqueId);
        // Labels are keyed by the ability index written as a decimal string, for example index 4
        // under "4".
        return labels.m_128461_(Integer.toString(abilityIndex));
    }

    public static int readLastSlot(int techniqueId) {
        return AddonPlayerData.readLastSlot(root, techniqueId);
    }
}
