// Stand-in for Minecraft's GuiGraphics, not the real class: no renderer, so a frame is recorded as text lines,
// "fill x1 y1 x2 y2 #AARRGGBB" and "text x y #AARRGGBB "...""
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    public final List<String> lines = new ArrayList<>();
    private final int width;
    private final int height;

    public GuiGraphics(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int m_280182_() {
        return width;
    }

    public int m_280206_() {
        return height;
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        lines.add(String.format("fill %d %d %d %d #%08X", x1, y1, x2, y2, color));
    }

    public int m_280488_(Font font, String text, int x, int y, int color) {
        lines.add(String.format("text %d %d #%08X \"%s\"", x, y, color, text));
        return x + font.m_92895_(text);
    }

    public int m_280430_(Font font, Component text, int x, int y, int color) {
        return m_280488_(font, text.getString(), x, y, color);
    }

    public void m_280137_(Font font, String text, int x, int y, int color) {
        m_280488_(font, text, x - font.m_92895_(text) / 2, y, color);
    }
}
