/*
 * Holds the mod's single network channel and registers its one client-to-server message; init must
 * run before that packet is sent or handled.
 */
package com.pellavo.combatutils.f3a.network;

import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import cpw.mods.fml.relauncher.Side;

public final class CombatUtilsNetwork {

    public static final SimpleNetworkWrapper INSTANCE = NetworkRegistry.INSTANCE.newSimpleChannel("combatutils");

    private CombatUtilsNetwork() {}

    /**
     * Discriminator 0 identifies the detection packet on the wire, so both sides must register it
     * with the same number.
     */
    public static void init() {
        // client -> server packet
        INSTANCE.registerMessage(F3ADetectedPacket.Handler.class, F3ADetectedPacket.class, 0, Side.SERVER);
    }
}
