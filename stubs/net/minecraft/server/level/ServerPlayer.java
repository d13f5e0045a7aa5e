// Stand-in for the game (a player on the server), so the mod compiles and runs without it.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import net.minecraft.network.chat.Component;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

import java.util.ArrayList;
import java.util.List;

public final class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl(this);
    public final List<String> messages = new ArrayList<>();

    public ServerPlayer(ServerLevel level, GameProfile profile) {
        super(level, profile);
    }

    public void sendSystemMessage(Component message) {
        messages.add(message.getString());
        System.out.println("  [to " + getGameProfile().name() + "] " + message.getString());
    }
}
