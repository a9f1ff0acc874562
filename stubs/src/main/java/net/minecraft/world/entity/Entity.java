// Stand-in for Minecraft's Entity, not the real class: position, level, Forge's persistent data and capabilities.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;

public class Entity {
    private final Level level;
    private final Map<Capability<?>, Object> capabilities = new HashMap<>();
    private CompoundTag persistentData = new CompoundTag();
    /**
     * Never assigned in this stub, so each coordinate stays 0.0; in the game an entity's position
     * changes as it moves.
     */
    private double x;
    private double y;
    private double z;

    public Entity(Level level) {
        this.level = level;
    }

    public Level m_9236_() {
        return level;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public void setPersistentData(CompoundTag data) {
        persistentData = data;
    }

    public <T> void attach(Capability<T> capability, T value) {
        capabilities.put(capability, value);
    }

    @SuppressWarnings("unchecked")
    public <T> LazyOptional<T> getCapability(Capability<T> capability) {
        return LazyOptional.ofNullable((T) capabilities.get(capability));
    }
}
