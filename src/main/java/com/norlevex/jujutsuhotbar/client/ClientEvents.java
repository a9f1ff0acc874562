/*
 * Client-side Forge event handlers that drive the skill overlay. Each client tick advances
 * OverlayState and then drains the three key mappings. Key and scroll input is passed to
 * OverlayState only while the overlay is active and f_91080_ is null. After the GUI overlays are
 * drawn, the panel is rendered through HudOverlayRenderer with the saved HudLayoutConfig settings,
 * except while a HudLayoutScreen is open.
 */
package com.norlevex.jujutsuhotbar.client;

import com.norlevex.jujutsuhotbar.client.screen.HudLayoutScreen;
import com.norlevex.jujutsuhotbar.data.AddonPlayerData;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = "sorceryskillhud", value = Dist.CLIENT)
public final class ClientEvents {

    private ClientEvents() {
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase is handled, so the tick logic runs once per client tick instead of
        // twice.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        // OverlayState.tick runs before the key loops, so any pending selection restore is sent
        // and the hotbar slot is pinned before this tick's presses are handled.
        OverlayState.tick(minecraft);

        // Each loop repeats for as long as m_90859_ returns true. If the toggle key is pressed
        // twice in one tick, the overlay opens and then closes again.
        while (ModKeyMappings.TOGGLE_OVERLAY.m_90859_()) {
            OverlayState.toggle(minecraft);
        }

        while (ModKeyMappings.OPEN_CONFIG.m_90859_()) {
            OverlayState.requestConfig(minecraft);
        }

        while (ModKeyMappings.OPEN_HUD_EDITOR.m_90859_()) {
            if (minecraft.f_91074_ != null) {
                minecraft.m_91152_(new HudLayoutScreen());
            }
        }
    }

    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event) {
        // Release events are dropped, so a number key acts on press and on key repeat.
        if (!OverlayState.isActive() || event.getAction() == GLFW.GLFW_RELEASE) {
            return;
        }

        if (Minecraft.m_91087_().f_91080_ != null) {
            return;
        }

        // Number keys 1-9 pick the matching overlay slot.
        int key = event.getKey();
        if (key >= GLFW.GLFW_KEY_1 && key <= GLFW.GLFW_KEY_9) {
            // The GLFW codes for 1-9 are consecutive, so subtracting GLFW_KEY_1 gives a zero-based
            // slot: key 3 becomes slot 2.
            OverlayState.handleNumberKey(key - GLFW.GLFW_KEY_1);
        }
    }

    @SubscribeEvent
    public static void onMouseScroll(InputEvent.MouseScrollingEvent event) {
        if (!OverlayState.isActive() || Minecraft.m_91087_().f_91080_ != null) {
            return;
        }

        OverlayState.scroll(event.getScrollDelta());
        // Cancelling keeps the wheel from also reaching the default scroll handling while the
        // overlay is open.
        event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent.Post event) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (!OverlayState.isActive() || minecraft.f_91080_ instanceof HudLayoutScreen) {
            return;
        }

        render(event.getGuiGraphics(), minecraft);
    }

    /**
     * Slot labels are rebuilt from OverlayState on every frame, so layout data synced from the
     * server shows up on the next frame.
     */
    private static void render(GuiGraphics graphics, Minecraft minecraft) {
        if (minecraft.f_91074_ == null) {
            return;
        }

        SkillDisplayData highlighted = OverlayState.getHighlightedSkill();
        // The array length must equal SLOT_COUNT, or OverlayRenderData throws; a "-" entry marks
        // an empty slot and is not drawn.
        String[] slotLabels = new String[AddonPlayerData.SLOT_COUNT];
        for (int i = 0; i < slotLabels.length; i++) {
            slotLabels[i] = OverlayState.getSlotLabel(i);
        }

        HudOverlayRenderer.render(
                graphics,
                minecraft.f_91062_,
                graphics.m_280182_(),
                graphics.m_280206_(),
                HudLayoutConfig.get(),
                new HudOverlayRenderer.OverlayRenderData(highlighted.fullName(), slotLabels, OverlayState.getHighlightedSlot())
        );
    }
}
