// Stand-in for Minecraft's Button, not the real class: a labelled rectangle that runs its action when clicked.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Button {
    private final OnPress onPress;
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private Component message;

    private Button(Component message, OnPress onPress, int x, int y, int width, int height) {
        this.message = message;
        this.onPress = onPress;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public static Builder m_253074_(Component message, OnPress onPress) {
        return new Builder(message, onPress);
    }

    public void m_93666_(Component message) {
        this.message = message;
    }

    /**
     * The game's button also ignores clicks while inactive or hidden and plays a click sound; this
     * stub has neither, and the left-button check is left to Screen.
     */
    public boolean mouseClicked(double mouseX, double mouseY) {
        if (mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height) {
            onPress.onPress(this);
            return true;
        }
        return false;
    }

    public void render(GuiGraphics graphics, Font font) {
        // The game draws a textured button sprite; this stub records one flat grey fill.
        graphics.m_280509_(x, y, x + width, y + height, 0xFF6F6F6F);
        graphics.m_280137_(font, message.getString(), x + width / 2, y + (height - 8) / 2, 0xFFFFFFFF);
    }

    public interface OnPress {
        void onPress(Button button);
    }

    public static class Builder {
        private final Component message;
        private final OnPress onPress;
        private int x;
        private int y;
        private int width;
        private int height;

        private Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder m_252987_(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public Button m_253136_() {
            return new Button(message, onPress, x, y, width, height);
        }
    }
}
