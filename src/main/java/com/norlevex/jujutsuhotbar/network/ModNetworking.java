/*
 * Sets up the mod's single network channel and the six message types it carries. register must run
 * before any send: it numbers the packets 0 to 5 in call order and binds each to one direction,
 * two from server to client and four from client to server. sendToPlayer and sendToServer then
 * route any registered packet object through the same channel.
 */
package com.norlevex.jujutsuhotbar.network;

import com.norlevex.jujutsuhotbar.network.packet.OpenConfigScreenPacket;
import com.norlevex.jujutsuhotbar.network.packet.RequestConfigScreenPacket;
import com.norlevex.jujutsuhotbar.network.packet.SaveLayoutPacket;
import com.norlevex.jujutsuhotbar.network.packet.SelectAbilityPacket;
import com.norlevex.jujutsuhotbar.network.packet.SyncPlayerDataPacket;
import com.norlevex.jujutsuhotbar.network.packet.UpdateLastSlotPacket;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class ModNetworking {
    /**
     * Both the client and server predicates accept only this exact string, so a peer with a
     * different value is refused.
     */
    private static final String PROTOCOL = "1";
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("sorceryskillhud", "main"),
            () -> PROTOCOL,
            PROTOCOL::equals,
            PROTOCOL::equals
    );

    /**
     * Reset to 0 on each register call so ids always run 0 to 5; both sides must register in the
     * same order for the ids to match.
     */
    private static int packetId;

    private ModNetworking() {
    }

    public static void register() {
        packetId = 0;
        // Order fixes the ids: SyncPlayerData 0, OpenConfigScreen 1, RequestConfigScreen 2,
        // SaveLayout 3, SelectAbility 4, UpdateLastSlot 5.
        CHANNEL.registerMessage(packetId++, SyncPlayerDataPacket.class, SyncPlayerDataPacket::encode, SyncPlayerDataPacket::decode, SyncPlayerDataPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        CHANNEL.registerMessage(packetId++, OpenConfigScreenPacket.class, OpenConfigScreenPacket::encode, OpenConfigScreenPacket::decode, OpenConfigScreenPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        CHANNEL.registerMessage(packetId++, RequestConfigScreenPacket.class, RequestConfigScreenPacket::encode, RequestConfigScreenPacket::decode, RequestConfigScreenPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CHANNEL.registerMessage(packetId++, SaveLayoutPacket.class, SaveLayoutPacket::encode, SaveLayoutPacket::decode, SaveLayoutPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CHANNEL.registerMessage(packetId++, SelectAbilityPacket.class, SelectAbilityPacket::encode, SelectAbilityPacket::decode, SelectAbilityPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CHANNEL.registerMessage(packetId++, UpdateLastSlotPacket.class, UpdateLastSlotPacket::encode, UpdateLastSlotPacket::decode, UpdateLastSlotPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
    }

    public static void sendToPlayer(Object packet, ServerPlayer player) {
        // PacketDistributor.PLAYER targets only the given player's connection.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet);
    }

    public static void sendToServer(Object packet) {
        CHANNEL.sendToServer(packet);
    }
}
