// Stand-in for the game (Minecraft's client), so the mod compiles and runs without it.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public final class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    private final Window window = new Window();
    private ClientPacketListener connection;
    public Player player;
    public Object screen;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public ClientPacketListener getConnection() {
        return connection;
    }

    public Window getWindow() {
        return window;
    }

    /** Joins the world of the given server-side player. */
    public void connect(ServerPlayer onServer) {
        player = onServer;
        connection = new ClientPacketListener(onServer);
    }
}
