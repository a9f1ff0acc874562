// Stand-in for Minecraft's KeyMapping, with Forge's context and modifier, not the real class: counts clicks.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.client.settings.KeyModifier;

public class KeyMapping {
    private final KeyConflictContext context;
    private final KeyModifier modifier;
    private final int key;
    private int clickCount;

    public KeyMapping(String name, KeyConflictContext context, InputConstants.Type type, int key, String category) {
        this(name, context, KeyModifier.NONE, type, key, category);
    }

    /**
     * Name and category are dropped here; Minecraft registers every mapping by name.
     */
    public KeyMapping(String name, KeyConflictContext context, KeyModifier modifier, InputConstants.Type type, int key, String category) {
        this.context = context;
        this.modifier = modifier;
        this.key = key;
    }

    /**
     * A press counts as a click when its key, context and modifier match.
     */
    public void press(int pressedKey, boolean shift) {
        if (pressedKey == key && context.isActive() && (modifier != KeyModifier.SHIFT || shift)) {
            clickCount++;
        }
    }

    public boolean m_90859_() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }
}
