// Stand-in for Mojang's RenderSystem, not the real class: there is no renderer, so blending has nothing to switch.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private RenderSystem() {
    }

    public static void enableBlend() {
    }

    public static void disableBlend() {
    }
}
