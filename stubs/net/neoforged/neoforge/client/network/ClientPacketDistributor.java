// Stand-in for the game (NeoForge's client packet sender), so the mod compiles and runs without it.
package net.neoforged.neoforge.client.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public final class ClientPacketDistributor {
    private ClientPacketDistributor() {
    }

    public static void sendToServer(CustomPacketPayload payload) {
        NetworkRegistry.sendToServer(Minecraft.getInstance().getConnection(), payload);
    }
}
