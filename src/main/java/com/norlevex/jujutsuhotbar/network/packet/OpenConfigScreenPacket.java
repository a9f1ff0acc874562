/*
 * Carries a technique id, a per-slot ability layout and the list of selectable abilities from
 * server to client, then opens SkillConfigScreen with them on the client. encode writes the fields
 * in a fixed order and decode reads them back in that same order, so a change to one must be
 * mirrored in the other. The layout length is never written: decode reads exactly
 * AddonPlayerData.SLOT_COUNT ints.
 */
package com.norlevex.jujutsuhotbar.network.packet;

import com.norlevex.jujutsuhotbar.client.screen.SkillConfigScreen;
import com.norlevex.jujutsuhotbar.data.AbilityOption;
import com.norlevex.jujutsuhotbar.data.AddonPlayerData;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Sent server-to-client. Delivers the technique layout + available-ability list
 * the client needs to open the config screen.
 *
 * @param techniqueId active technique id.
 * @param layout      ability index per hotbar slot; 9 entries are read on decode.
 * @param options     available abilities with their cost.
 */
public record OpenConfigScreenPacket(int techniqueId, int[] layout, List<AbilityOption> options) {

    public static void encode(OpenConfigScreenPacket pkt, FriendlyByteBuf buf) {
        buf.writeInt(pkt.techniqueId);
        // The layout must hold exactly SLOT_COUNT entries, because decode reads that many ints
        // with no length prefix and every field after the layout depends on that alignment.
        for (int i = 0; i < pkt.layout.length; i++) {
            buf.writeInt(pkt.layout[i]);
        }
        // The option count goes first so decode can size its loop. Each option then goes out as
        // index, name, cost, passive flag and physical flag.
        buf.writeInt(pkt.options.size());
        for (AbilityOption opt : pkt.options) {
            buf.writeInt(opt.index());
            buf.m_130070_(opt.name());
            buf.writeDouble(opt.cost());
            buf.writeBoolean(opt.passive());
            buf.writeBoolean(opt.physical());
        }
    }

    public static OpenConfigScreenPacket decode(FriendlyByteBuf buf) {
        int technique = buf.readInt();
        int[] layout = new int[AddonPlayerData.SLOT_COUNT];
        for (int i = 0; i < layout.length; i++) {
            layout[i] = buf.readInt();
        }
        int count = buf.readInt();
        // A count of zero gives an empty list. The constructor arguments follow the same order in
        // which encode wrote the fields.
        List<AbilityOption> options = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            options.add(new AbilityOption(
                    buf.readInt(),
                    buf.m_130277_(),
                    buf.readDouble(),
                    buf.readBoolean(),
                    buf.readBoolean()));
        }
        return new OpenConfigScreenPacket(technique, layout, options);
    }

    public static void handle(OpenConfigScreenPacket pkt, Supplier<NetworkEvent.Context> ctxSup) {
        NetworkEvent.Context ctx = ctxSup.get();
        // Building the screen inside enqueueWork runs it on the client main thread, not the
        // network thread. The layout is cloned and the options copied so the screen does not share
        // the packet's objects.
        ctx.enqueueWork(() ->
                Minecraft.m_91087_().m_91152_(new SkillConfigScreen(
                        pkt.techniqueId,
                        pkt.layout.clone(),
                        List.copyOf(pkt.options))));
        // The packet is marked handled right away, even though the queued work runs later.
        ctx.setPacketHandled(true);
    }
}
