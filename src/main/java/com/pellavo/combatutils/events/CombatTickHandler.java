/*
 * Counts server ticks. Each START phase drains CombatNetwork on any server; then, only on a
 * dedicated server, it advances the counter and expires combat against the new tick, which
 * getCurrentTick hands to CombatEvents.
 */
package com.pellavo.combatutils.events;

import com.pellavo.combatutils.CombatNetwork;
import com.pellavo.combatutils.CombatUtils;
import com.pellavo.combatutils.f3a.F3AServerTracker;

import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public class CombatTickHandler {
    /**
     * Starts at 1 and stays there off dedicated servers.
     */
    private long currentTick = 1;

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase == TickEvent.Phase.START) {
            CombatNetwork.drain();
        }
        if (!F3AServerTracker.isDedicatedServer()) {
            return;
        }
        if (event.phase == TickEvent.Phase.START) {
            currentTick++;
            CombatUtils.combatManager.expireCombat(currentTick);
        }
    }

    public long getCurrentTick() {
        return currentTick;
    }
}
