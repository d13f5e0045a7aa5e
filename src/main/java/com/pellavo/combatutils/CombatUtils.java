/*
 * Mod entry point that tracks player-versus-player combat on dedicated servers, kills players who
 * log out mid-combat when they return, and acts on repeated F3+A reports. The constructor wires
 * payload registration and six game-event listeners. start loads config, logger and stored data
 * and resets state; stop saves and clears. A counter advanced each server tick is the clock for
 * entering and expiring combat. Every handler returns early unless the server is dedicated.
 */
package com.pellavo.combatutils;

import com.pellavo.combatutils.combat.CombatManager;
import com.pellavo.combatutils.config.CombatConfig;
import com.pellavo.combatutils.f3a.F3APunishmentMode;
import com.pellavo.combatutils.f3a.F3AWindow;
import com.pellavo.combatutils.persistence.CombatDataStore;
import com.pellavo.combatutils.util.CombatLogger;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@Mod("combatutils")
public final class CombatUtils {
    private final CombatManager combat;
    /**
     * Static because evidence is static and is reached from CombatNetwork without an instance. It
     * is reset on start and stop, and a player's entry is forgotten at logout.
     */
    private static final F3AWindow f3a = new F3AWindow();
    /**
     * Tick clock, restarted at 1 on start; combat entry and expiry are both measured against it.
     */
    private long tick;
    /**
     * Set in start from the server type; tick reads this flag instead of querying the server every
     * tick.
     */
    private boolean dedicated;

    public CombatUtils(IEventBus bus) {
        combat = new CombatManager();
        bus.addListener(CombatNetwork::register);
        NeoForge.EVENT_BUS.addListener(this::start);
        NeoForge.EVENT_BUS.addListener(this::stop);
        NeoForge.EVENT_BUS.addListener(this::tick);
        NeoForge.EVENT_BUS.addListener(this::attack);
        NeoForge.EVENT_BUS.addListener(this::login);
        NeoForge.EVENT_BUS.addListener(this::logout);
    }

    private void start(ServerStartingEvent event) {
        dedicated = event.getServer().isDedicatedServer();
        if (!dedicated) return;
        CombatConfig.load(FMLPaths.CONFIGDIR.get().toFile());
        // Seconds become ticks at 20 per second, e.g. 15 seconds gives 300 ticks. The long
        // multiply cannot overflow int for large settings.
        combat.setCombatTimeoutTicks(CombatConfig.combatTimeoutSeconds * 20L);
        CombatLogger.init();
        CombatDataStore.load();
        // Clears combat left from an earlier run in the same process before the clock restarts.
        combat.clear();
        tick = 1L;
        f3a.reset();
    }

    private void stop(ServerStoppedEvent event) {
        if (!event.getServer().isDedicatedServer()) return;
        // Stored data is saved, then in-memory combat and F3+A state are cleared and tick counting
        // stops.
        CombatDataStore.save();
        combat.clear();
        f3a.reset();
        dedicated = false;
    }

    private void tick(ServerTickEvent.Pre event) {
        if (!dedicated) return;
        tick++;
        combat.expireCombat(tick);
    }

    private void attack(LivingIncomingDamageEvent event) {
        // Only damage from one player to another counts, and both sides are stamped with the
        // current tick.
        if (!(event.getEntity() instanceof ServerPlayer victim) || !(event.getSource().getEntity() instanceof ServerPlayer attacker)) return;
        if (!victim.level().getServer().isDedicatedServer()) return;
        combat.enterCombat(victim.getUUID(), tick);
        combat.enterCombat(attacker.getUUID(), tick);
    }

    private void logout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!player.level().getServer().isDedicatedServer()) return;
        // Being in combat at logout sets the flag that login checks. F3+A counts are forgotten
        // either way.
        if (combat.isInCombat(player.getUUID(), tick)) CombatDataStore.markCombatLogged(player.getUUID(), true);
        f3a.forget(player.getUUID());
    }

    // Players who left during combat are killed when they return.
    private void login(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!player.level().getServer().isDedicatedServer()) return;
        if (CombatDataStore.wasCombatLogged(player.getUUID())) {
            // Float.MAX_VALUE out-of-world damage is the kill. The record is removed afterwards so
            // later logins are unaffected.
            player.hurtServer(player.level(), player.damageSources().fellOutOfWorld(), Float.MAX_VALUE);
            CombatDataStore.remove(player.getUUID());
        }
    }

    public static void evidence(ServerPlayer player) {
        if (player == null || !player.level().getServer().isDedicatedServer()) return;
        // Ignores reports whose player object is not the one the player list currently holds for
        // that UUID.
        if (player.level().getServer().getPlayerList().getPlayer(player.getUUID()) != player) return;
        int count = f3a.count(player.getUUID());
        String name = player.getGameProfile().name();
        // Each accepted report is logged before the enable check, so presses are logged even with
        // detection off.
        CombatLogger.log("[F3A] Press from " + name + " (" + player.getUUID() + ") count=" + count + "/" + CombatConfig.f3aThreshold);
        // Acts only when count is strictly above the threshold: with threshold 3, a count of 3
        // returns and a count of 4 acts.
        if (!CombatConfig.enableF3ADetection || count <= CombatConfig.f3aThreshold) return;
        // f3aLogOnly overrides the configured mode; otherwise the mode string goes through
        // normalize.
        String action = CombatConfig.f3aLogOnly ? F3APunishmentMode.LOG_ONLY : F3APunishmentMode.normalize(CombatConfig.f3aPunishmentMode);
        // {player} and {count} are filled in, and the result is both the warning text and the kick
        // reason.
        String msg = CombatConfig.f3aKickMessage.replace("{player}", name).replace("{count}", String.valueOf(count));
        if (action.equals(F3APunishmentMode.WARN)) player.sendSystemMessage(Component.literal(msg));
        else if (action.equals(F3APunishmentMode.KICK)) player.connection.disconnect(Component.literal(msg));
        else if (action.equals(F3APunishmentMode.COMMAND)) {
            String command = CombatConfig.f3aCommand.replace("{player}", name).replace("{count}", String.valueOf(count));
            // The command runs with the server's own command source, not the player's.
            player.level().getServer().getCommands().performPrefixedCommand(player.level().getServer().createCommandSourceStack(), command);
        }
        // Also reached for LOG_ONLY or any mode matching none of the three branches, which only
        // log.
        CombatLogger.log("[F3A] Threshold exceeded for " + name + " action=" + action);
    }
}
