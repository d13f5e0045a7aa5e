package com.pellavo.combatutils.combat;

import java.util.UUID;

/**
 * Represents a player's current combat state.
 * <p>
 * Tracks the player's UUID and the last tick they entered combat.
 */
public class CombatEntry {
    // Player identifier
    public UUID uuid;

    // Tick when player entered combat
    public long lastCombatTime;

    /**
     * Constructs a new CombatEntry.
     *
     * @param uuid UUID of the player
     * @param lastCombatTime Tick when player entered combat
     */
    public CombatEntry(UUID uuid, long lastCombatTime) {
        // Both fields are public and not final, so callers can overwrite either value after
        // construction.
        this.uuid = uuid;
        this.lastCombatTime = lastCombatTime;
    }
}
