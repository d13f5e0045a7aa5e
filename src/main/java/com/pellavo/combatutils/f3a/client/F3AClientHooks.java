/*
 * Reports a chunk-reload shortcut press from the client to the server; the class is marked
 * client-only.
 */
package com.pellavo.combatutils.f3a.client;

import com.pellavo.combatutils.f3a.network.CombatUtilsNetwork;
import com.pellavo.combatutils.f3a.network.F3ADetectedPacket;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public final class F3AClientHooks {

    private F3AClientHooks() {}

    @SideOnly(Side.CLIENT)
    public static void onChunkReloadShortcut() {
        // Sends a new, empty packet on each call; the server handler reads only the sending
        // connection.
        CombatUtilsNetwork.INSTANCE.sendToServer(new F3ADetectedPacket());
    }
}
