// Stand-in for the game (a player's connection on the server), so the mod compiles and runs without it.
package net.minecraft.server.network;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public final class ServerGamePacketListenerImpl {
    private final ServerPlayer player;
    public String disconnectReason;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    public void disconnect(Component reason) {
        disconnectReason = reason.getString();
        System.out.println("  [kick " + player.getGameProfile().name() + "] " + disconnectReason);
    }
}
