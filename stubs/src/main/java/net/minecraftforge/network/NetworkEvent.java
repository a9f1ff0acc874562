// Stand-in for Forge's NetworkEvent, not the real class: the context a message is handled in.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {

    public static class Context {
        private final ServerPlayer sender;

        public Context(ServerPlayer sender) {
            this.sender = sender;
        }

        /**
         * The host runs client and server on one thread, so the task runs at once on the receiving side.
         */
        public void enqueueWork(Runnable task) {
            task.run();
        }

        /**
         * The player who sent a message to the server; null on the client.
         */
        public ServerPlayer getSender() {
            return sender;
        }

        /**
         * Every message is handled where it is received, so there is nothing to record.
         */
        public void setPacketHandled(boolean packetHandled) {
        }
    }
}
