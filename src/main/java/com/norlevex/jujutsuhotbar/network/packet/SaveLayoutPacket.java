/*
 * Takes a layout edited on the client and checks it on the server. It stores the layout for the
 * player's active technique, along with a table of the current ability names. It then sends the
 * full player data back so the client's synced copy matches. encode and decode both move the
 * technique id followed by exactly SLOT_COUNT ints.
 */
package com.norlevex.jujutsuhotbar.network.packet;

import com.norlevex.jujutsuhotbar.data.AbilityOption;
import com.norlevex.jujutsuhotbar.data.AddonPlayerData;
import com.norlevex.jujutsuhotbar.integration.JujutsuIntegration;
import com.norlevex.jujutsuhotbar.network.ModNetworking;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client-to-server. Sent by the config screen to save a technique layout. The
 * server persists it to {@link AddonPlayerData}, stores the ability labels and
 * pushes a sync update.
 */
public record SaveLayoutPacket(int techniqueId, int[] layout) {

    public static void encode(SaveLayoutPacket pkt, FriendlyByteBuf buf) {
        buf.writeInt(pkt.techniqueId);
        // This loop reads SLOT_COUNT entries whatever the array length, so a shorter layout throws
        // here and extra entries are never sent.
        for (int i = 0; i < AddonPlayerData.SLOT_COUNT; i++) {
            buf.writeInt(pkt.layout[i]);
        }
    }

    public static SaveLayoutPacket decode(FriendlyByteBuf buf) {
        int technique = buf.readInt();
        int[] layout = new int[AddonPlayerData.SLOT_COUNT];
        for (int i = 0; i < layout.length; i++) {
            layout[i] = buf.readInt();
        }
        return new SaveLayoutPacket(technique, layout);
    }

    public static void handle(SaveLayoutPacket pkt, Supplier<NetworkEvent.Context> ctxSup) {
        NetworkEvent.Context ctx = ctxSup.get();
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if (player == null) return;
            // decode always builds a SLOT_COUNT array, but this check still rejects a null or
            // wrongly sized layout before anything is written.
            if (pkt.layout == null || pkt.layout.length != AddonPlayerData.SLOT_COUNT) return;
            // The layout is only saved for the technique the player has active now. A screen still
            // open on an older technique is ignored silently, with no sync reply.
            if (pkt.techniqueId != JujutsuIntegration.getActiveTechnique(player)) return;

            AddonPlayerData.writeLayout(player, pkt.techniqueId, pkt.layout);

            // Store the name of each available ability, keyed by its index.
            CompoundTag labels = new CompoundTag();
            // The keys are decimal strings, for example index 12 becomes "12". If an index
            // repeats, the later name overwrites the earlier one.
            for (AbilityOption opt : JujutsuIntegration.collectAvailableAbilities(player)) {
                labels.m_128359_(Integer.toString(opt.index()), opt.name());
            }
            AddonPlayerData.writeLabels(player, pkt.techniqueId, labels);

            // The sync is sent after both writes, so the client receives the layout and the labels
            // in one update.
            ModNetworking.sendToPlayer(
                    new SyncPlayerDataPacket(AddonPlayerData.readRoot(player)),
                    player);
        });
        ctx.setPacketHandled(true);
    }
}
