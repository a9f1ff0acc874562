// Stand-in for Mojang's InputConstants, not the real class.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    private InputConstants() {
    }

    /**
     * Only KEYSYM here; Mojang's enum also has SCANCODE and MOUSE.
     */
    public enum Type {
        KEYSYM
    }
}
