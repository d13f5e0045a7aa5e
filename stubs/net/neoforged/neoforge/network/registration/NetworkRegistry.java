// Stand-in for the game (NeoForge's payload channels, client and server in one process), so the mod compiles and runs without it.
package net.neoforged.neoforge.network.registration;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

import java.util.HashMap;
import java.util.Map;

public final class NetworkRegistry {
    record Channel<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
    }

    /** The server's playToServer channels, by payload id. */
    private static final Map<Identifier, Channel<?>> SERVERBOUND = new HashMap<>();

    private NetworkRegistry() {
    }

    static void register(Identifier id, Channel<?> channel) {
        SERVERBOUND.put(id, channel);
    }

    public static boolean hasChannel(ClientPacketListener connection, Identifier id) {
        return connection != null && SERVERBOUND.containsKey(id);
    }

    /** Sends the payload over the connection: encoded, decoded, then handled for its player on the server. */
    public static <T extends CustomPacketPayload> void sendToServer(ClientPacketListener connection, T payload) {
        @SuppressWarnings("unchecked")
        Channel<T> channel = (Channel<T>) SERVERBOUND.get(payload.type().id());
        if (!hasChannel(connection, payload.type().id())) throw new IllegalStateException("The server has no channel " + payload.type().id());
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        channel.codec().encode(buffer, payload);
        T received = channel.codec().decode(buffer);
        channel.handler().handle(received, new IPayloadContext() {
            public Player player() {
                return connection.onServer();
            }

            public void enqueueWork(Runnable task) {
                task.run();
            }
        });
    }
}
