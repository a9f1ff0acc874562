// Stand-in for Minecraft's LivingEntity, not the real class: an entity with active effects.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    public final Set<MobEffect> effects = new HashSet<>();

    public LivingEntity(Level level) {
        super(level);
    }

    public boolean m_21023_(MobEffect effect) {
        return effects.contains(effect);
    }
}
