// Stand-in for Minecraft's Screen, not the real class: widgets get clicks first, Escape closes.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.glfw.GLFW;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class Screen {
    protected final Component f_96539_;
    public int f_96543_;
    public int f_96544_;
    protected Font f_96547_;
    private final List<Button> widgets = new ArrayList<>();

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    /**
     * Called by the game when the screen is shown or resized.
     */
    public void init(Font font, int width, int height) {
        this.f_96547_ = font;
        this.f_96543_ = width;
        this.f_96544_ = height;
        widgets.clear();
        m_7856_();
    }

    protected void m_7856_() {
    }

    protected <T extends Button> T m_142416_(T widget) {
        widgets.add(widget);
        return widget;
    }

    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // The game closes on Escape only when the screen allows it, and moves focus on Tab; this
        // stub always closes.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            m_7379_();
            return true;
        }
        return false;
    }

    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (Button widget : widgets) {
            // The game passes every mouse button to its widgets; this stub passes only the left
            // one.
            if (button == 0 && widget.mouseClicked(mouseX, mouseY)) {
                return true;
            }
        }
        return false;
    }

    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        return false;
    }

    public boolean m_6348_(double mouseX, double mouseY, int button) {
        return false;
    }

    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        return false;
    }

    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (Button widget : widgets) {
            widget.render(graphics, f_96547_);
        }
    }

    public void m_280273_(GuiGraphics graphics) {
        // The game draws a gradient inside a world and a textured backdrop otherwise; this stub
        // records one flat fill.
        graphics.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010);
    }

    public void m_7379_() {
        Minecraft.m_91087_().m_91152_(null);
    }

    public void m_7861_() {
    }

    public boolean m_7043_() {
        return true;
    }
}
