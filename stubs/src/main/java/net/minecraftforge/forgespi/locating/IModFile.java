// Stand-in for Forge's IModFile, not the real interface.
package net.minecraftforge.forgespi.locating;

import java.nio.file.Path;

public interface IModFile {
    Path findResource(String... pathName);
}
