/*
 * Client-side listener that sends the server an empty Evidence packet when A is pressed while F3
 * is held. It only sends if the current connection has the evidence payload channel.
 */
package com.pellavo.combatutils;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import org.lwjgl.glfw.GLFW;

@EventBusSubscriber(modid = "combatutils", value = Dist.CLIENT)
public final class CombatClient {
    // Reports an F3+A press to the server when it supports the evidence channel.
    @SubscribeEvent
    public static void key(InputEvent.Key event) {
        Minecraft mc = Minecraft.getInstance();
        // Skips the event if there is no player or connection, a screen is open, or the key is not
        // A. Repeats and releases fail the GLFW_PRESS test. F3 is read as a held key from the
        // window, not from the event.
        if (mc.player == null || mc.screen != null || mc.getConnection() == null || event.getKey() != GLFW.GLFW_KEY_A || event.getAction() != GLFW.GLFW_PRESS || !InputConstants.isKeyDown(mc.getWindow(), GLFW.GLFW_KEY_F3)) {
            return;
        }
        // The registrar in CombatNetwork marks this payload optional, so the channel may be
        // missing; the check keeps unsupported connections from receiving it.
        if (NetworkRegistry.hasChannel(mc.getConnection(), CombatNetwork.Evidence.TYPE.id())) {
            ClientPacketDistributor.sendToServer(new CombatNetwork.Evidence());
        }
    }
}
