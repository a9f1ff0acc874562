/*
 * Computes the panel geometry from the saved settings and draws one box per slot, each with its
 * label and one-based number, plus an optional centred skill name above the row. layout is public
 * and returns the same clamped rectangle that render draws, with contains for point tests. Sizes
 * are in the same units as the screenWidth and screenHeight passed in.
 */
package com.norlevex.jujutsuhotbar.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.norlevex.jujutsuhotbar.data.AddonPlayerData;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

public final class HudOverlayRenderer {

    private static final int SLOT_WIDTH = 34;
    private static final int SLOT_HEIGHT = 20;
    private static final int SLOT_GAP = 4;
    private static final int PANEL_PADDING_X = 10;
    private static final int PANEL_PADDING_TOP = 6;
    private static final int PANEL_PADDING_BOTTOM = 8;
    private static final int TITLE_HEIGHT = 18;
    private static final int OUTER_MARGIN = 8;

    private HudOverlayRenderer() {
    }

    public static HudLayout layout(Font font, int screenWidth, int screenHeight, HudLayoutConfig.HudSettings settings) {
        // With 9 slots: 9*34 + 8*4 = 338, and the panel is 338 + 2*10 = 358 wide.
        int barWidth = AddonPlayerData.SLOT_COUNT * SLOT_WIDTH + (AddonPlayerData.SLOT_COUNT - 1) * SLOT_GAP;
        int width = barWidth + PANEL_PADDING_X * 2;
        // The height is 6 + 20 + 8 = 34, or 52 when the title row is shown.
        int height = PANEL_PADDING_TOP + SLOT_HEIGHT + PANEL_PADDING_BOTTOM + (settings.showSkillName() ? TITLE_HEIGHT : 0);

        int x = settings.hudX();
        int y = settings.hudY();
        // The upper bound is floored at OUTER_MARGIN, so a screen narrower than the panel pins it
        // to the left margin. With a 358-wide panel on a 320-wide screen, max(8, 320-358-8) = 8.
        x = clamp(x, OUTER_MARGIN, Math.max(OUTER_MARGIN, screenWidth - width - OUTER_MARGIN));
        y = clamp(y, OUTER_MARGIN, Math.max(OUTER_MARGIN, screenHeight - height - OUTER_MARGIN));

        // The title row pushes the slots down by TITLE_HEIGHT, while titleY stays 7 below the
        // panel top.
        int slotY = y + PANEL_PADDING_TOP + (settings.showSkillName() ? TITLE_HEIGHT : 0);
        int titleY = y + 7;
        return new HudLayout(x, y, width, height, x + PANEL_PADDING_X, slotY, titleY, barWidth);
    }

    public static void render(
            GuiGraphics graphics,
            Font font,
            int screenWidth,
            int screenHeight,
            HudLayoutConfig.HudSettings settings,
            OverlayRenderData data
    ) {
        HudLayout layout = layout(font, screenWidth, screenHeight, settings);

        // Blending is on for the translucent ARGB fills and is switched off again after the last
        // slot.
        RenderSystem.enableBlend();
        // Three fills: the translucent body, a 2-unit top accent strip and a 2-unit bottom shade.
        graphics.m_280509_(layout.x(), layout.y(), layout.x() + layout.width(), layout.y() + layout.height(), 0x8A0D1117);
        graphics.m_280509_(layout.x(), layout.y(), layout.x() + layout.width(), layout.y() + 2, 0xFFCFB47A);
        graphics.m_280509_(layout.x(), layout.y() + layout.height() - 2, layout.x() + layout.width(), layout.y() + layout.height(), 0x661D2731);

        if (settings.showSkillName()) {
            graphics.m_280137_(font, trim(font, data.skillName(), layout.barWidth() - 12), layout.x() + layout.width() / 2, layout.titleY(), 0xFFF0DFC1);
        }

        for (int slot = 0; slot < AddonPlayerData.SLOT_COUNT; slot++) {
            // Slots sit SLOT_WIDTH + SLOT_GAP = 38 apart, so slot 2 starts 76 right of slotStartX.
            int slotX = layout.slotStartX() + slot * (SLOT_WIDTH + SLOT_GAP);
            boolean highlighted = slot == data.highlightedSlot();
            int fill = highlighted ? 0xD0631E2A : 0xA4191F28;
            int border = highlighted ? 0xFFF0DFC1 : 0x664A5561;

            // The box is filled first, then four 1-unit edges are drawn over it: top, bottom, left
            // and right.
            graphics.m_280509_(slotX, layout.slotY(), slotX + SLOT_WIDTH, layout.slotY() + SLOT_HEIGHT, fill);
            graphics.m_280509_(slotX, layout.slotY(), slotX + SLOT_WIDTH, layout.slotY() + 1, border);
            graphics.m_280509_(slotX, layout.slotY() + SLOT_HEIGHT - 1, slotX + SLOT_WIDTH, layout.slotY() + SLOT_HEIGHT, border);
            graphics.m_280509_(slotX, layout.slotY(), slotX + 1, layout.slotY() + SLOT_HEIGHT, border);
            graphics.m_280509_(slotX + SLOT_WIDTH - 1, layout.slotY(), slotX + SLOT_WIDTH, layout.slotY() + SLOT_HEIGHT, border);

            String label = data.slotLabels()[slot];
            // "-" is the placeholder OverlayState gives for empty slots, so an empty slot shows
            // only its number.
            if (!"-".equals(label)) {
                graphics.m_280137_(font, trim(font, label, SLOT_WIDTH - 8), slotX + SLOT_WIDTH / 2, layout.slotY() + 5, highlighted ? 0xFFFFF3E0 : 0xFFD9D3C7);
            }

            graphics.m_280488_(font, Integer.toString(slot + 1), slotX + SLOT_WIDTH - 8, layout.slotY() + 12, highlighted ? 0xFFFFF3E0 : 0xFFB7B4AE);
        }

        RenderSystem.disableBlend();
    }

    public static String trim(Font font, String value, int width) {
        // The value is returned unchanged if its m_92895_ width fits. Otherwise it is cut with
        // m_92834_ to the width left after the ellipsis, floored at 0, and "..." is appended.
        if (font.m_92895_(value) <= width) {
            return value;
        }

        return font.m_92834_(value, Math.max(0, width - font.m_92895_("..."))) + "...";
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    public record OverlayRenderData(String skillName, String[] slotLabels, int highlightedSlot) {
        public OverlayRenderData {
            // Guards the per-slot array indexing in render.
            if (slotLabels.length != AddonPlayerData.SLOT_COUNT) {
                throw new IllegalArgumentException("slotLabels must have 9 entries");
            }
        }
    }

    public record HudLayout(int x, int y, int width, int height, int slotStartX, int slotY, int titleY, int barWidth) {
        /**
         * Half-open bounds: a point on the right or bottom edge is outside.
         */
        public boolean contains(double mouseX, double mouseY) {
            return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
        }
    }
}
