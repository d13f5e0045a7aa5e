// Stand-in for the game (a world on the server), so the mod compiles and runs without it.
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;

public final class ServerLevel {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server) {
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }
}
