// Stand-in for Minecraft's ServerPlayer, not the real class: the integrated server's player, twin of the client's.
package net.minecraft.server.level;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    public final LocalPlayer client;

    public ServerPlayer(Level level, LocalPlayer client) {
        super(level);
        this.client = client;
        // Links both ways; Minecraft's ServerPlayer holds no client player.
        client.server = this;
    }
}
