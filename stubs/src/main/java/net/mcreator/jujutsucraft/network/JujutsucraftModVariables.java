// Stand-in for jujutsucraft's player variables, not the real class: the fields this mod reads, synced to the client twin.
package net.mcreator.jujutsucraft.network;

import java.lang.reflect.Field;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.capabilities.Capability;

public final class JujutsucraftModVariables {
    public static final Capability<PlayerVariables> PLAYER_VARIABLES_CAPABILITY = new Capability<>();

    private JujutsucraftModVariables() {
    }

    public static class PlayerVariables {
        public boolean SecondTechnique;
        public double PlayerCurseTechnique = 1;
        public double PlayerCurseTechnique2;
        public double PlayerSelectCurseTechnique;
        public String PlayerSelectCurseTechniqueName = "";
        public double PlayerSelectCurseTechniqueCost;
        public double PlayerSelectCurseTechniqueCostOrgin;
        public boolean PassiveTechnique;
        public boolean PhysicalAttack;
        public boolean noChangeTechnique;
        public String OverlayCost = "";
        public String OverlayCursePower = "";

        /**
         * Copies every variable of the server player to its client twin.
         */
        public void syncPlayerVariables(Entity entity) {
            if (entity instanceof ServerPlayer player) {
                // This stub copies the fields straight into the client player's capability, where
                // the mod's own code sends them to the client in a network packet.
                player.client.getCapability(PLAYER_VARIABLES_CAPABILITY).ifPresent(this::copyTo);
            }
        }

        public void copyTo(PlayerVariables target) {
            try {
                for (Field field : PlayerVariables.class.getFields()) {
                    field.set(target, field.get(this));
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
