// Stand-in for Minecraft's Font, not the real class: every character is the same width.
package net.minecraft.client.gui;

public class Font {
    private static final int CHAR_WIDTH = 5;

    public int m_92895_(String text) {
        return text.length() * CHAR_WIDTH;
    }

    /**
     * The longest start of the text that fits in the width.
     */
    public String m_92834_(String text, int width) {
        return text.substring(0, Math.min(text.length(), Math.max(0, width) / CHAR_WIDTH));
    }
}
