// Stand-in for Forge's SimpleChannel, not the real class: every message is encoded to bytes with its id, decoded on
// the receiving side and handed to its handler there, in the direction it was registered for.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Message<M>(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {
    }

    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> byType = new HashMap<>();
    private final Map<Integer, Message<?>> byId = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {
        Message<M> message = new Message<>(id, type, encoder, decoder, handler, direction);
        byType.put(type, message);
        byId.put(id, message);
    }

    public void sendToServer(Object message) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player != null) {
            deliver(message, NetworkDirection.PLAY_TO_SERVER, player.server);
        }
    }

    /**
     * The target is ignored in this stub, so the message always reaches the single local client;
     * Forge sends it only to the target's connection.
     */
    public void send(PacketDistributor.PacketTarget target, Object message) {
        deliver(message, NetworkDirection.PLAY_TO_CLIENT, null);
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkDirection direction, ServerPlayer sender) {
        Message<M> sent = (Message<M>) byType.get(message.getClass());
        if (sent == null) {
            throw new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on " + name);
        }
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeInt(sent.id());
        sent.encoder().accept(message, buf);

        Message<M> received = (Message<M>) byId.get(buf.readInt());
        if (received.direction().isPresent() && received.direction().get() != direction) {
            throw new IllegalStateException("Message " + received.type().getSimpleName() + " may not be sent " + direction + " on " + name);
        }
        M decoded = received.decoder().apply(buf);
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        // The handler runs at once on the sending thread in this stub, whereas Forge hands the
        // decoded message to its handler on the network thread.
        received.handler().accept(decoded, () -> context);
    }
}
