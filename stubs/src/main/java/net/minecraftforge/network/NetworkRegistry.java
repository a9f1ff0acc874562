// Stand-in for Forge's NetworkRegistry, not the real class: makes channels and checks their protocol on connection.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkRegistry {
    private record Protocol(Supplier<String> version, Predicate<String> clientAcceptable, Predicate<String> serverAcceptable) {
    }

    private static final List<Protocol> PROTOCOLS = new ArrayList<>();

    private NetworkRegistry() {
    }

    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> version, Predicate<String> clientAcceptable, Predicate<String> serverAcceptable) {
        // Duplicate names are not rejected here, unlike Forge's registry.
        PROTOCOLS.add(new Protocol(version, clientAcceptable, serverAcceptable));
        return new SimpleChannel(name);
    }

    /**
     * Client and server of the host run the same build, so each side is offered its own version; a channel that
     * refuses it refuses the connection.
     */
    public static boolean acceptsConnection() {
        return PROTOCOLS.stream().allMatch(p -> p.clientAcceptable().test(p.version().get()) && p.serverAcceptable().test(p.version().get()));
    }
}
