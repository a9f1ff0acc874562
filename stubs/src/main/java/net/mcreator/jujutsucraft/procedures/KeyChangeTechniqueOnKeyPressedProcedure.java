// Stand-in for jujutsucraft's change-technique key procedure, not the real class: moves the selector to the next entry.
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public final class KeyChangeTechniqueOnKeyPressedProcedure {
    private KeyChangeTechniqueOnKeyPressedProcedure() {
    }

    public static void execute(Level world, double x, double y, double z, Entity entity) {
        KeyResetTechniqueOnKeyPressedProcedure.select(entity, 1);
    }
}
