/*
 * Sends the player's whole root tag from server to client and passes it to ClientSyncedData.update
 * on the client main thread. The save-layout and last-slot handlers send it as their reply.
 */
package com.norlevex.jujutsuhotbar.network.packet;

import com.norlevex.jujutsuhotbar.client.ClientSyncedData;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server-to-client sync of the per-player root {@link CompoundTag}.
 */
public record SyncPlayerDataPacket(CompoundTag root) {

    public static void encode(SyncPlayerDataPacket pkt, FriendlyByteBuf buf) {
        buf.m_130079_(pkt.root);
    }

    public static SyncPlayerDataPacket decode(FriendlyByteBuf buf) {
        CompoundTag tag = buf.m_130260_();
        // A null tag read from the buffer is replaced with an empty CompoundTag, so handle never
        // passes null to update.
        return new SyncPlayerDataPacket(tag != null ? tag : new CompoundTag());
    }

    public static void handle(SyncPlayerDataPacket pkt, Supplier<NetworkEvent.Context> ctxSup) {
        NetworkEvent.Context ctx = ctxSup.get();
        ctx.enqueueWork(() -> ClientSyncedData.update(pkt.root));
        ctx.setPacketHandled(true);
    }
}
