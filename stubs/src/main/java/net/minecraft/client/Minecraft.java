// Stand-in for Minecraft's client, not the real class: the player, the open screen, the font and a window that opens at 960x540.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer f_91074_;
    public Screen f_91080_;
    public final Font f_91062_ = new Font();
    public int width = 960;
    public int height = 540;

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    /**
     * The screen shown before is removed, the new one initialised.
     */
    public void m_91152_(Screen screen) {
        if (f_91080_ != null) {
            f_91080_.m_7861_();
        }
        f_91080_ = screen;
        if (screen != null) {
            // Screens get the raw window size here, not Minecraft's GUI-scaled size.
            screen.init(f_91062_, width, height);
        }
    }

    /**
     * The window is resized: the open screen is initialised again at the new size.
     */
    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
        if (f_91080_ != null) {
            f_91080_.init(f_91062_, width, height);
        }
    }
}
