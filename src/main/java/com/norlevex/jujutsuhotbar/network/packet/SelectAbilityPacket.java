/*
 * Sends an ability index and label from client to server, where both are passed to
 * JujutsuIntegration.selectAbility for the sending player on the server thread. encode writes the
 * int before the label, and decode reads them back in that order.
 */
package com.norlevex.jujutsuhotbar.network.packet;

import com.norlevex.jujutsuhotbar.integration.JujutsuIntegration;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client-to-server. Asks the server to select the given ability for the
 * sending player.
 */
public record SelectAbilityPacket(int targetIndex, String targetLabel) {

    public static void encode(SelectAbilityPacket pkt, FriendlyByteBuf buf) {
        buf.writeInt(pkt.targetIndex);
        buf.m_130070_(pkt.targetLabel);
    }

    public static SelectAbilityPacket decode(FriendlyByteBuf buf) {
        return new SelectAbilityPacket(buf.readInt(), buf.m_130277_());
    }

    public static void handle(SelectAbilityPacket pkt, Supplier<NetworkEvent.Context> ctxSup) {
        NetworkEvent.Context ctx = ctxSup.get();
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            // With no sender there is no player to act on, so the packet is dropped. This handler
            // does no range or label check of its own before the call.
            if (player == null) return;
            JujutsuIntegration.selectAbility(player, pkt.targetIndex, pkt.targetLabel);
        });
        ctx.setPacketHandled(true);
    }
}
