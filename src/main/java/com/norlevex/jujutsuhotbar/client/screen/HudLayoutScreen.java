/*
 * Lets the player drag the skill HUD to a new position and toggle the skill-name line. Edits live
 * in fields until the screen is removed, and only then are they written to HudLayoutConfig. Every
 * position change, from init, dragging or reset, goes through HudOverlayRenderer.layout, so the
 * stored x/y is the one the renderer resolves. Each frame draws a panel, the current coordinates
 * and a preview HUD, plus an outline of the same layout bounds used to test clicks.
 */
package com.norlevex.jujutsuhotbar.client.screen;

import com.norlevex.jujutsuhotbar.client.HudLayoutConfig;
import com.norlevex.jujutsuhotbar.client.HudOverlayRenderer;
import com.norlevex.jujutsuhotbar.client.OverlayState;
import com.norlevex.jujutsuhotbar.data.AddonPlayerData;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class HudLayoutScreen extends Screen {
    /**
     * previewData copies SLOT_COUNT entries from this nine-entry array, so SLOT_COUNT may not
     * exceed nine.
     */
    private static final String[] SAMPLE_LABELS = {"Blue", "Red", "Void", "Rush", "Nova", "Pulse", "Guard", "Dash", "Burst"};

    private int hudX;
    private int hudY;
    private boolean showSkillName;
    /**
     * True only from a left click inside the HUD bounds until the next mouse release.
     */
    private boolean draggingHud;
    /**
     * The offset between the HUD's top-left corner and the grab point keeps the HUD from jumping
     * to the cursor while dragging.
     */
    private int dragOffsetX;
    private int dragOffsetY;
    /**
     * Null until the first init; init uses this to tell a first run from a rerun.
     */
    private Button toggleNameButton;

    public HudLayoutScreen() {
        super(Component.m_237115_("screen.jujutsuhotbar.hud_editor.title"));
    }

    @Override
    protected void m_7856_() {
        // Init runs again when the window is resized; only the first run reads the saved config, so
        // an unsaved edit is kept.
        HudLayoutConfig.HudSettings settings = this.toggleNameButton == null
                ? HudLayoutConfig.get()
                : new HudLayoutConfig.HudSettings(this.hudX, this.hudY, this.showSkillName);
        this.showSkillName = settings.showSkillName();

        // The starting position comes from running the settings through layout, so the editor
        // shows the same placement the live HUD uses.
        HudOverlayRenderer.HudLayout layout = HudOverlayRenderer.layout(this.f_96547_, this.f_96543_, this.f_96544_, settings);
        this.hudX = layout.x();
        this.hudY = layout.y();

        // All three buttons share one row 34 px above the bottom. Together they span from
        // centre-128 to centre+180, with 6 px gaps between them.
        int buttonY = this.f_96544_ - 34;
        this.toggleNameButton = this.m_142416_(
                Button.m_253074_(this.toggleNameLabel(), button -> {
                            // Only the label updates here; render reads the field again and it is
                            // saved when the screen is removed.
                            this.showSkillName = !this.showSkillName;
                            button.m_93666_(this.toggleNameLabel());
                        })
                        .m_252987_(this.f_96543_ / 2 - 128, buttonY, 110, 20)
                        .m_253136_()
        );

        // Reset moves the HUD back to the default position as resolved by layout, but it leaves
        // the name toggle as it is.
        this.m_142416_(Button.m_253074_(Component.m_237115_("screen.jujutsuhotbar.hud_editor.reset_position"), button -> {
            HudLayoutConfig.HudSettings defaults = HudLayoutConfig.HudSettings.defaults();
            HudOverlayRenderer.HudLayout defaultLayout = HudOverlayRenderer.layout(this.f_96547_, this.f_96543_, this.f_96544_, defaults);
            this.hudX = defaultLayout.x();
            this.hudY = defaultLayout.y();
        }).m_252987_(this.f_96543_ / 2 - 12, buttonY, 110, 20).m_253136_());

        this.m_142416_(Button.m_253074_(Component.m_237115_("screen.jujutsuhotbar.common.close"), button -> this.m_7379_())
                .m_252987_(this.f_96543_ / 2 + 104, buttonY, 76, 20)
                .m_253136_());
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Buttons get the click first through super; only an unhandled left click inside the
        // current HUD bounds starts a drag.
        if (super.m_6375_(mouseX, mouseY, button)) {
            return true;
        }

        if (button != 0) {
            return false;
        }

        HudOverlayRenderer.HudLayout layout = this.currentLayout();
        if (!layout.contains(mouseX, mouseY)) {
            return false;
        }

        this.draggingHud = true;
        // Example: a click at (130, 60) on a HUD drawn at (100, 50) stores offsets (30, 10).
        this.dragOffsetX = (int) mouseX - layout.x();
        this.dragOffsetY = (int) mouseY - layout.y();
        return true;
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (this.draggingHud && button == 0) {
            // The raw cursor position minus the offsets is only a request. The x/y that layout
            // returns for it is what gets stored, so the outline and saved position match the
            // drawn HUD.
            HudLayoutConfig.HudSettings preview = new HudLayoutConfig.HudSettings(
                    (int) mouseX - this.dragOffsetX,
                    (int) mouseY - this.dragOffsetY,
                    this.showSkillName
            );
            HudOverlayRenderer.HudLayout layout = HudOverlayRenderer.layout(this.f_96547_, this.f_96543_, this.f_96544_, preview);
            this.hudX = layout.x();
            this.hudY = layout.y();
            return true;
        }
        return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        // Cleared on every button release before super, so no drag outlives its release.
        this.draggingHud = false;
        return super.m_6348_(mouseX, mouseY, button);
    }

    @Override
    public void m_7861_() {
        // Saves the edited fields whenever the screen is removed, whether through the close button
        // or otherwise.
        HudLayoutConfig.save(this.hudX, this.hudY, this.showSkillName);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);

        // The panel spans centre±190 and stops 48 px above the bottom, clear of the button row at
        // height-34.
        graphics.m_280509_(this.f_96543_ / 2 - 190, 18, this.f_96543_ / 2 + 190, this.f_96544_ - 48, 0xB010141B);
        graphics.m_280509_(this.f_96543_ / 2 - 190, 18, this.f_96543_ / 2 + 190, 21, 0xFFD2B980);
        graphics.m_280430_(this.f_96547_, this.f_96539_, this.f_96543_ / 2 - 172, 30, 0xFFF4E8D2);
        graphics.m_280430_(
                this.f_96547_,
                Component.m_237115_("screen.jujutsuhotbar.hud_editor.drag_hint"),
                this.f_96543_ / 2 - 172,
                44,
                0xFFC8C2B5
        );
        graphics.m_280430_(
                this.f_96547_,
                Component.m_237110_("screen.jujutsuhotbar.hud_editor.position", this.hudX, this.hudY),
                this.f_96543_ / 2 - 172,
                58,
                0xFF9C9A96
        );

        // The preview uses the same render call as the live HUD, fed with the edited settings.
        HudOverlayRenderer.render(
                graphics,
                this.f_96547_,
                this.f_96543_,
                this.f_96544_,
                new HudLayoutConfig.HudSettings(this.hudX, this.hudY, this.showSkillName),
                previewData()
        );

        // Outline around the draggable HUD area
        HudOverlayRenderer.HudLayout layout = this.currentLayout();
        // Four 1 px strips sit just outside the layout box. The top and bottom strips reach one
        // pixel past each side to fill the corners.
        graphics.m_280509_(layout.x() - 1, layout.y() - 1, layout.x() + layout.width() + 1, layout.y(), 0x99F0DFC1);
        graphics.m_280509_(layout.x() - 1, layout.y() + layout.height(), layout.x() + layout.width() + 1, layout.y() + layout.height() + 1, 0x99F0DFC1);
        graphics.m_280509_(layout.x() - 1, layout.y(), layout.x(), layout.y() + layout.height(), 0x99F0DFC1);
        graphics.m_280509_(layout.x() + layout.width(), layout.y(), layout.x() + layout.width() + 1, layout.y() + layout.height(), 0x99F0DFC1);

        // super draws the buttons last, so they appear above the preview and the outline.
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    private Component toggleNameLabel() {
        return Component.m_237115_(
                this.showSkillName
                        ? "screen.jujutsuhotbar.hud_editor.toggle_name_on"
                        : "screen.jujutsuhotbar.hud_editor.toggle_name_off"
        );
    }

    /**
     * The layout is rebuilt from the edited fields on each call, so hit tests and the outline
     * follow the latest drag or reset.
     */
    private HudOverlayRenderer.HudLayout currentLayout() {
        return HudOverlayRenderer.layout(this.f_96547_, this.f_96543_, this.f_96544_, new HudLayoutConfig.HudSettings(this.hudX, this.hudY, this.showSkillName));
    }

    // Uses the live slot labels when any exist, otherwise sample labels for the preview
    private HudOverlayRenderer.OverlayRenderData previewData() {
        String[] labels = new String[AddonPlayerData.SLOT_COUNT];
        boolean hasRealLabel = false;
        for (int i = 0; i < labels.length; i++) {
            labels[i] = OverlayState.getSlotLabel(i);
            // A slot counts as empty when its label is "-". If any slot is filled, the empty ones
            // still show "-" in the preview.
            if (!"-".equals(labels[i])) {
                hasRealLabel = true;
            }
        }

        if (!hasRealLabel) {
            System.arraycopy(SAMPLE_LABELS, 0, labels, 0, labels.length);
        }

        String skillName = OverlayState.getHighlightedSkill().fullName();
        if ("-".equals(skillName)) {
            skillName = Component.m_237115_("screen.jujutsuhotbar.hud_editor.sample_skill").getString();
        }

        // When the overlay is inactive, slot index 2, the third, is highlighted as a sample.
        int highlightedSlot = OverlayState.isActive() ? OverlayState.getHighlightedSlot() : 2;
        return new HudOverlayRenderer.OverlayRenderData(skillName, labels, highlightedSlot);
    }
}
