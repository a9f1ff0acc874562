// Stand-in for Minecraft's LocalPlayer, not the real class: the client's player, twin of the server's.
package net.minecraft.client.player;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    public ServerPlayer server;

    public LocalPlayer(Level level) {
        super(level);
    }
}
