/*
 * Defines one client-to-server payload, Evidence, and hands each received packet to
 * CombatUtils.evidence. register must be attached to the payload registration event, which the
 * CombatUtils constructor does. Version "1" with optional() means a connection without this
 * channel is still allowed.
 */
package com.pellavo.combatutils;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public final class CombatNetwork {
    public static void register(RegisterPayloadHandlersEvent event) {
        event.registrar("1").optional().playToServer(Evidence.TYPE, Evidence.CODEC, CombatNetwork::handle);
    }

    private static void handle(Evidence message, IPayloadContext context) {
        // The call is queued through the context rather than run inline. Contexts whose player is
        // not a ServerPlayer are dropped.
        context.enqueueWork(() -> {
            if (context.player() instanceof ServerPlayer player) {
                CombatUtils.evidence(player);
            }
        });
    }

    public record Evidence() implements CustomPacketPayload {
        public static final Type<Evidence> TYPE = new Type<>(Identifier.fromNamespaceAndPath("combatutils", "evidence"));
        /**
         * Evidence carries no fields, so the unit codec writes no bytes and decodes to this one
         * shared instance.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, Evidence> CODEC = StreamCodec.unit(new Evidence());

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }
}
