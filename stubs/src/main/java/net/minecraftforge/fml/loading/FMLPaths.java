// Stand-in for Forge's FMLPaths, not the real enum: folders under the game folder the host was started in.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    /**
     * Forge defines more folders, such as GAMEDIR and MODSDIR.
     */
    CONFIGDIR("config");

    private static Path gameDir = Path.of(".");
    private final String relative;

    FMLPaths(String relative) {
        this.relative = relative;
    }

    public static void setup(Path gameDirectory) {
        gameDir = gameDirectory;
    }

    public Path get() {
        return gameDir.resolve(relative);
    }
}
