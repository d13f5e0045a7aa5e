package com.pellavo.combatutils.f3a;

import com.pellavo.combatutils.config.CombatConfig;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Tracks recent F3+A reports per player.
 * <p>
 * Maintains a sliding time window of F3+A timestamps
 * to detect chunk reload spam behavior.
 */
public final class F3AWindow {
    /**
     * Stores timestamps of recent F3+A reports per player.
     */
    private final Map<UUID, ArrayDeque<Long>> presses = new HashMap<>();

    /**
     * Records a new F3+A report for a player and returns
     * the number of reports within the configured time window.
     *
     * @param id UUID of the player
     * @return number of F3+A reports within the active window
     */
    public int count(UUID id) {
        // This uses wall-clock milliseconds, not server ticks.
        long now = System.currentTimeMillis();
        // Example: 10 seconds gives 10000 ms. A press exactly 10000 ms old is still counted,
        // because removal needs strictly greater.
        long window = CombatConfig.f3aWindowSeconds * 1000L;

        ArrayDeque<Long> times = this.presses.get(id);

        if (times == null) {
            times = new ArrayDeque<>();
            this.presses.put(id, times);
        }

        // Remove expired timestamps
        while (!times.isEmpty() && (now - times.peekFirst()) > window) {
            times.removeFirst();
        }

        // Add current report
        times.addLast(now);

        int count = times.size();

        // Reset after threshold exceeded
        if (CombatConfig.enableF3ADetection && count > CombatConfig.f3aThreshold) {
            // With threshold 5, the 6th press returns 6 and clears the deque, so the next press
            // counts from 1. If detection is disabled, nothing is cleared and the count keeps
            // growing within the window.
            times.clear();
        }

        return count;
    }

    /**
     * Clears all stored F3+A data.
     */
    public void reset() {
        this.presses.clear();
    }

    /**
     * Removes F3+A data for a specific player.
     *
     * @param id UUID of the player
     */
    public void forget(UUID id) {
        this.presses.remove(id);
    }
}
