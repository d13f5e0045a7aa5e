// Stand-in for the game (the client's connection), so the mod compiles and runs without it.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerPlayer;

public final class ClientPacketListener {
    private final ServerPlayer onServer;

    public ClientPacketListener(ServerPlayer onServer) {
        this.onServer = onServer;
    }

    /** The player this connection reaches on the server. */
    public ServerPlayer onServer() {
        return onServer;
    }
}
