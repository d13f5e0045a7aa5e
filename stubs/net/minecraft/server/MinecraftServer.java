// Stand-in for the game (Minecraft's server), so the mod compiles and runs without it.
package net.minecraft.server;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;

public final class MinecraftServer {
    private final boolean dedicated;
    private final PlayerList players = new PlayerList();
    private final Commands commands = new Commands();
    public final ServerLevel overworld = new ServerLevel(this);

    /**
     * This stub sets dedication by a constructor flag; in Minecraft the server subclass decides
     * it.
     */
    public MinecraftServer(boolean dedicated) {
        this.dedicated = dedicated;
    }

    public boolean isDedicatedServer() {
        return dedicated;
    }

    public PlayerList getPlayerList() {
        return players;
    }

    public Commands getCommands() {
        return commands;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack("Server");
    }
}
