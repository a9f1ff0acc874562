/*
 * Sends an empty client-to-server request that makes the server gather the player's active
 * technique, available abilities and stored layout, then reply with an OpenConfigScreenPacket. It
 * has no payload, so encode writes nothing and decode only builds a new instance.
 */
package com.norlevex.jujutsuhotbar.network.packet;

import com.norlevex.jujutsuhotbar.data.AbilityOption;
import com.norlevex.jujutsuhotbar.data.AddonPlayerData;
import com.norlevex.jujutsuhotbar.integration.JujutsuIntegration;
import com.norlevex.jujutsuhotbar.network.ModNetworking;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client-to-server. Asks the server to open the config screen.
 * The server responds with {@link OpenConfigScreenPacket} carrying the
 * technique layout + available ability list.
 */
public record RequestConfigScreenPacket() {

    public static void encode(RequestConfigScreenPacket pkt, FriendlyByteBuf buf) {
        // No payload.
    }

    public static RequestConfigScreenPacket decode(FriendlyByteBuf buf) {
        return new RequestConfigScreenPacket();
    }

    public static void handle(RequestConfigScreenPacket pkt, Supplier<NetworkEvent.Context> ctxSup) {
        NetworkEvent.Context ctx = ctxSup.get();
        // The lookups run inside enqueueWork, so they happen on the server thread rather than the
        // network thread.
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            // Without a sending player there is nobody to reply to, so the request is dropped and
            // no screen opens.
            if (player == null) return;

            int techniqueId = JujutsuIntegration.getActiveTechnique(player);
            List<AbilityOption> options = JujutsuIntegration.collectAvailableAbilities(player);
            // The layout is read for the technique returned above, so the screen always opens on
            // the technique that is active now.
            int[] layout = AddonPlayerData.readLayout(player, techniqueId);

            ModNetworking.sendToPlayer(
                    new OpenConfigScreenPacket(techniqueId, layout, options),
                    player);
        });
        ctx.setPacketHandled(true);
    }
}
