// Stand-in for the game (NeoForge's game folders), so the mod compiles and runs without it.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR("config");

    private final String relative;

    FMLPaths(String relative) {
        this.relative = relative;
    }

    /** Relative to the folder the game runs in. */
    public Path get() {
        return Path.of(relative);
    }
}
