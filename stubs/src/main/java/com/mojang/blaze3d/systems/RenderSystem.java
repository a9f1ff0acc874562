// Stand-in for Mojang's RenderSystem, not the real class: no renderer, only the blend switch.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    public static boolean blend;

    private RenderSystem() {
    }

    public static void enableBlend() {
        blend = true;
    }

    public static void disableBlend() {
        blend = false;
    }
}
