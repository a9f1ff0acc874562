/*
 * Records which hotbar slot the player last used for a technique. The client sends the technique
 * id and the slot, and the server checks both. It then stores the slot in AddonPlayerData and
 * replies with a SyncPlayerDataPacket of the player's full data. The technique id is written first
 * and the slot second, and decode reads them in the record's component order.
 */
package com.norlevex.jujutsuhotbar.network.packet;

import com.norlevex.jujutsuhotbar.data.AddonPlayerData;
import com.norlevex.jujutsuhotbar.integration.JujutsuIntegration;
import com.norlevex.jujutsuhotbar.network.ModNetworking;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client-to-server. Reports the last selected hotbar slot for a technique.
 * Persists the slot into {@link AddonPlayerData} and pushes a confirming sync.
 */
public record UpdateLastSlotPacket(int techniqueId, int slot) {

    public static void encode(UpdateLastSlotPacket pkt, FriendlyByteBuf buf) {
        buf.writeInt(pkt.techniqueId);
        buf.writeInt(pkt.slot);
    }

    public static UpdateLastSlotPacket decode(FriendlyByteBuf buf) {
        return new UpdateLastSlotPacket(buf.readInt(), buf.readInt());
    }

    public static void handle(UpdateLastSlotPacket pkt, Supplier<NetworkEvent.Context> ctxSup) {
        NetworkEvent.Context ctx = ctxSup.get();
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if (player == null) return;
            // The slot must lie in 0 to SLOT_COUNT-1. For example, if SLOT_COUNT is 9, both -1 and
            // 9 are dropped without a reply.
            if (pkt.slot < 0 || pkt.slot >= AddonPlayerData.SLOT_COUNT) return;
            // Reports for a technique other than the active one are ignored with no sync sent, so
            // the client keeps its previous synced value.
            if (pkt.techniqueId != JujutsuIntegration.getActiveTechnique(player)) return;

            AddonPlayerData.writeLastSlot(player, pkt.techniqueId, pkt.slot);
            // The confirming sync is sent only after a successful write, and it carries the full
            // root, not just the changed slot.
            ModNetworking.sendToPlayer(
                    new SyncPlayerDataPacket(AddonPlayerData.readRoot(player)),
                    player);
        });
        ctx.setPacketHandled(true);
    }
}
