/*
 * Declares the overlay's three in-game key mappings under one category: toggle on C, config
 * request on Backspace and HUD editor on Shift+H. register adds them to Forge's key mapping event.
 * ClientEvents polls these same static instances every tick.
 */
package com.norlevex.jujutsuhotbar.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.client.settings.KeyModifier;
import org.lwjgl.glfw.GLFW;

public final class ModKeyMappings {

    public static final String CATEGORY = "key.categories.sorceryskillhud";

    /**
     * IN_GAME limits the binding to in-game play, so it can share a key with bindings used only in
     * GUIs.
     */
    public static final KeyMapping TOGGLE_OVERLAY = new KeyMapping(
            "key.sorceryskillhud.toggle_overlay",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_C,
            CATEGORY
    );

    public static final KeyMapping OPEN_CONFIG = new KeyMapping(
            "key.sorceryskillhud.open_config",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_BACKSPACE,
            CATEGORY
    );

    public static final KeyMapping OPEN_HUD_EDITOR = new KeyMapping(
            "key.sorceryskillhud.open_hud_editor",
            KeyConflictContext.IN_GAME,
            KeyModifier.SHIFT,
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_H,
            CATEGORY
    );

    private ModKeyMappings() {
    }

    /**
     * Registration places them in the controls list, where players can rebind them; ClientEvents
     * reacts to whatever key each one is bound to.
     */
    public static void register(RegisterKeyMappingsEvent event) {
        event.register(TOGGLE_OVERLAY);
        event.register(OPEN_CONFIG);
        event.register(OPEN_HUD_EDITOR);
    }
}
