/*
 * Sets up the mod when Forge constructs it. It registers the network channel and, on the client
 * only, the key-mapping listener. It then subscribes this instance to the game event bus. There it
 * copies the addon's stored player data to the new player object when a player is cloned, and
 * pushes that data to each player who logs in.
 */
package com.norlevex.jujutsuhotbar;

import com.norlevex.jujutsuhotbar.client.ModKeyMappings;
import com.norlevex.jujutsuhotbar.data.AddonPlayerData;
import com.norlevex.jujutsuhotbar.network.ModNetworking;
import com.norlevex.jujutsuhotbar.network.packet.SyncPlayerDataPacket;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

@Mod("sorceryskillhud")
public final class JujutsuHotbarMod {

    public JujutsuHotbarMod() {
        ModNetworking.register();
        // Key mappings exist only on the physical client, so a dedicated server never adds this
        // listener.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            FMLJavaModLoadingContext.get().getModEventBus().addListener(ModKeyMappings::register);
        }
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onPlayerClone(PlayerEvent.Clone event) {
        AddonPlayerData.copy(event.getOriginal(), event.getEntity());
    }

    /**
     * Sends the saved layouts on log-in, so the overlay has them before the first save.
     */
    @SubscribeEvent
    public void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            ModNetworking.sendToPlayer(new SyncPlayerDataPacket(AddonPlayerData.readRoot(player)), player);
        }
    }
}
