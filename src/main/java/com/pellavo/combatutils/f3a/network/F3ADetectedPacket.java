/*
 * Defines an empty client-to-server message and its handler, which passes the sending player to
 * the server tracker.
 */
package com.pellavo.combatutils.f3a.network;

import com.pellavo.combatutils.f3a.F3AServerTracker;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;

public class F3ADetectedPacket implements IMessage {

    /**
     * Carries no payload, so nothing is read or written; the packet's arrival is the whole signal.
     */
    @Override
    public void fromBytes(ByteBuf buf) {}

    @Override
    public void toBytes(ByteBuf buf) {}

    public static class Handler implements IMessageHandler<F3ADetectedPacket, IMessage> {
        @Override
        public IMessage onMessage(F3ADetectedPacket message, MessageContext ctx) {
            // The player comes from the receiving connection, not from packet data, so a client
            // cannot report another player.
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            F3AServerTracker.onF3ADetected(player);
            return null; // no reply
        }
    }
}
