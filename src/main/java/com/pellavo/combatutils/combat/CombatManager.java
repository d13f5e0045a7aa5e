package com.pellavo.combatutils.combat;

import com.pellavo.combatutils.config.CombatConfig;
import com.pellavo.combatutils.util.CombatLogger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

public class CombatManager {
    /** Map of player UUID → last combat tick */
    private final Map<UUID, Long> activeCombat;

    /** Combat timeout in ticks (configured seconds * 20 TPS) */
    private long combatTimeoutTicks;

    public CombatManager() {
        this.activeCombat = new HashMap<>();
        // The timeout is read from config once, here, and only setCombatTimeoutTicks changes it
        // later. Example: 30 seconds gives 600 ticks.
        this.combatTimeoutTicks = CombatConfig.combatTimeoutSeconds * 20L;
    }

    /**
     * Marks a player as entering combat.
     */
    public void enterCombat(UUID player, long currentTick) {
        // This overwrites any earlier tick, so repeated hits extend combat from the latest one.
        activeCombat.put(player, currentTick);
        CombatLogger.log("[CombatManager] Player entered combat: " + player + " @ tick " + currentTick);
    }

    /**
     * Returns true if the player is still considered in combat.
     */
    public boolean isInCombat(UUID player, long currentTick) {
        Long lastTick = activeCombat.get(player);
        if (lastTick == null) return false;
        // The bound is inclusive: with a 600-tick timeout, a player is still in combat exactly 600
        // ticks after the last hit.
        return (currentTick - lastTick) <= combatTimeoutTicks;
    }

    /**
     * Returns true if the player has a combat entry, even one that has timed out but not yet been removed.
     */
    public boolean hasEntry(UUID player) {
        return activeCombat.containsKey(player);
    }

    /**
     * Removes combat entries that have expired.
     */
    public void expireCombat(long currentTick) {
        Iterator<Map.Entry<UUID, Long>> it = activeCombat.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, Long> entry = it.next();
            // The test is strictly greater, matching isInCombat, so an entry is removed only once
            // isInCombat already returns false.
            if ((currentTick - entry.getValue()) > combatTimeoutTicks) {
                CombatLogger.log("[CombatManager] Player combat expired: " + entry.getKey());
                it.remove();
            }
        }
    }

    /**
     * Clears all combat entries.
     */
    public void clear() {
        activeCombat.clear();
        CombatLogger.log("[CombatManager] All combat entries cleared");
    }

    // Getter for timeout
    public long getCombatTimeoutTicks() {
        return combatTimeoutTicks;
    }

    // Setter for timeout
    public void setCombatTimeoutTicks(long ticks) {
        this.combatTimeoutTicks = ticks;
        CombatLogger.log("[CombatManager] Combat timeout set to: " + combatTimeoutTicks + " ticks");
    }
}
