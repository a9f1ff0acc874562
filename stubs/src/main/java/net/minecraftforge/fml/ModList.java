// Stand-in for Forge's ModList, not the real class: every mod's file is the classpath the host runs on.
package net.minecraftforge.fml;

import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Path;

import net.minecraftforge.forgespi.language.IModFileInfo;

public final class ModList {
    private static final ModList INSTANCE = new ModList();

    public static ModList get() {
        return INSTANCE;
    }

    /**
     * Unknown ids still get a file here; Forge gives null.
     */
    public IModFileInfo getModFileById(String modId) {
        return () -> pathName -> {
            String name = String.join("/", pathName);
            URL url = ModList.class.getClassLoader().getResource(name);
            try {
                return url == null ? Path.of(name) : Path.of(url.toURI());
            } catch (URISyntaxException e) {
                throw new IllegalStateException(e);
            }
        };
    }
}
