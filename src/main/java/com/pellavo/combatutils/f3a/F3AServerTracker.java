/*
 * Tracks F3+A presses per player in a sliding time window and acts when the count passes a
 * configured threshold. onF3ADetected prunes old timestamps, appends the new one and logs it. Past
 * the threshold, with detection enabled, it calls punish, which picks warn, kick, command or
 * log-only from the config, and then empties that player's window. reset clears all players'
 * history.
 */
package com.pellavo.combatutils.f3a;

import com.pellavo.combatutils.config.CombatConfig;
import com.pellavo.combatutils.util.CombatLogger;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.fml.common.FMLCommonHandler;

public final class F3AServerTracker {
    /**
     * Keyed by player UUID; each deque holds press times in milliseconds, oldest first, since new
     * ones are always appended at the tail.
     */
    private static final Map<UUID, ArrayDeque<Long>> recentPresses = new HashMap<>();

    private F3AServerTracker() { }

    public static void onF3ADetected(EntityPlayerMP player) {
        if (!isDedicatedServer()) {
            return;
        }
        if (player == null || player.field_70170_p == null || player.field_70170_p.field_72995_K) {
            return;
        }

        UUID id = player.func_110124_au();
        long now = System.currentTimeMillis();
        long windowMs = CombatConfig.f3aWindowSeconds * 1000L;

        ArrayDeque<Long> timestamps = recentPresses.get(id);
        if (timestamps == null) {
            timestamps = new ArrayDeque<>();
            recentPresses.put(id, timestamps);
        }

        // Remove stale entries
        while (!timestamps.isEmpty() && (now - timestamps.peekFirst()) > windowMs) {
            // Entries exactly windowMs old stay: with a 10000 ms window, a press at 1000 ms
            // survives a new one at 11000 ms and is dropped at 11001 ms.
            timestamps.removeFirst();
        }

        timestamps.addLast(now);
        int count = timestamps.size();

        String playerName = player.func_70005_c_();
        CombatLogger.log(
            "[F3A] Press from " + playerName + " (" + id + ") count=" + count + "/"
                + CombatConfig.f3aThreshold + " window=" + CombatConfig.f3aWindowSeconds
                + "s threshold=" + CombatConfig.f3aThreshold + " action=logged"
        );

        // Presses are recorded and logged even when detection is disabled; only the action is
        // skipped.
        if (!CombatConfig.enableF3ADetection) {
            return;
        }
        // Acting needs strictly more than the threshold: with f3aThreshold 3, the fourth press
        // within the window triggers.
        if (count <= CombatConfig.f3aThreshold) {
            return;
        }

        // Trigger action (supports log-only)
        String action = punish(player, count);
        CombatLogger.log(
            "[F3A] Threshold exceeded for " + playerName + " (" + id + ") count=" + count + "/"
                + CombatConfig.f3aWindowSeconds + "s threshold=" + CombatConfig.f3aThreshold + " action=" + action
        );

        // Reset the press window after acting
        timestamps.clear();
    }

    private static String punish(EntityPlayerMP player, int count) {
        // f3aLogOnly overrides the configured mode; a mode matching none of WARN, KICK or COMMAND
        // just returns its name without acting.
        String mode = CombatConfig.f3aLogOnly ? F3APunishmentMode.LOG_ONLY : F3APunishmentMode.normalize(CombatConfig.f3aPunishmentMode);
        String message = CombatConfig.f3aKickMessage
            .replace("{player}", player.func_70005_c_())
            .replace("{count}", String.valueOf(count));

        if (F3APunishmentMode.WARN.equals(mode)) {
            player.func_145747_a(new TextComponentString(message));
        } else if (F3APunishmentMode.KICK.equals(mode)) {
            player.field_71135_a.func_194028_b(new TextComponentString(message));
        } else if (F3APunishmentMode.COMMAND.equals(mode)) {
            MinecraftServer server = player.func_184102_h();
            // With no server instance the command is skipped, but the mode is still returned.
            if (server != null) {
                String command = CombatConfig.f3aCommand
                    .replace("{player}", player.func_70005_c_())
                    .replace("{count}", String.valueOf(count));
                server.func_71187_D().func_71556_a(server, command);
            }
        }

        return mode;
    }

    public static boolean isDedicatedServer() {
        MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
        return server != null && server.func_71262_S();
    }

    public static synchronized void reset() {
        recentPresses.clear();
    }
}
