// Stand-in for jujutsucraft's effect registry, not the real class: only the domain expansion effect.
package net.mcreator.jujutsucraft.init;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.RegistryObject;

public final class JujutsucraftModMobEffects {
    public static final RegistryObject<MobEffect> DOMAIN_EXPANSION = new RegistryObject<>(new MobEffect());

    private JujutsucraftModMobEffects() {
    }
}
