// Stand-in for Forge's KeyConflictContext, not the real enum.
package net.minecraftforge.client.settings;

import net.minecraft.client.Minecraft;

public enum KeyConflictContext {
    IN_GAME;

    /**
     * In game means no screen is open.
     */
    public boolean isActive() {
        return Minecraft.m_91087_().f_91080_ == null;
    }
}
