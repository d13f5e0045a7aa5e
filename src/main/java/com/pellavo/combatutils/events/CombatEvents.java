/*
 * Server-side Forge event handlers that enforce combat logging. A player-on-player attack tags
 * both players as in combat at the current tick. A logout while tagged is recorded in
 * CombatDataStore, and the next login with that record calls func_70097_a with Float.MAX_VALUE and
 * clears the record. Each handler first returns unless F3AServerTracker reports a dedicated
 * server. Combat state lives in CombatUtils.combatManager and ticks come from
 * CombatUtils.tickHandler, so both must be set before events arrive.
 */
package com.pellavo.combatutils.events;

import com.pellavo.combatutils.CombatUtils;
import com.pellavo.combatutils.f3a.F3AServerTracker;
import com.pellavo.combatutils.persistence.CombatDataStore;
import com.pellavo.combatutils.util.CombatLogger;

import java.util.UUID;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.DamageSource;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;

public class CombatEvents {

    @SubscribeEvent
    public void onAttack(LivingAttackEvent event) {
        if (!F3AServerTracker.isDedicatedServer()) {
            return;
        }
        // Guards the field access below and limits tagging to worlds whose field_72995_K flag is
        // false.
        if (event.getEntityLiving().field_70170_p == null || event.getEntityLiving().field_70170_p.field_72995_K) {
            return;
        }

        // Only the source's func_76346_g result counts as the attacker, and both it and the victim
        // must be players; any other pairing is ignored.
        if (event.getSource().func_76346_g() instanceof EntityPlayer &&
                event.getEntityLiving() instanceof EntityPlayer) {

            EntityPlayer attacker = (EntityPlayer) event.getSource().func_76346_g();
            EntityPlayer victim = (EntityPlayer) event.getEntityLiving();

            // Both players get the same start tick, so their combat windows line up.
            long currentTick = CombatUtils.tickHandler.getCurrentTick();
            CombatUtils.combatManager.enterCombat(attacker.func_110124_au(), currentTick);
            CombatUtils.combatManager.enterCombat(victim.func_110124_au(), currentTick);
            CombatLogger.log("[CombatEvents] Combat started: " +
                    attacker.func_110124_au() + " vs " + victim.func_110124_au() + " @ tick " + currentTick);
        }
    }

    @SubscribeEvent
    public void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (!F3AServerTracker.isDedicatedServer()) {
            return;
        }
        UUID uuid = event.player.func_110124_au();
        CombatLogger.log("[Logout Event] Player logged out: " + uuid);

        // The combat check is made against the tick count at logout time.
        if (!event.player.field_70170_p.field_72995_K) {
            long currentTick = CombatUtils.tickHandler.getCurrentTick();
            boolean inCombat = CombatUtils.combatManager.isInCombat(uuid, currentTick);
            CombatLogger.log("[Logout Event] Active combat check for " + uuid + " at tick " + currentTick + " -> " + inCombat);

            if (inCombat) {
                CombatDataStore.markCombatLogged(uuid, true);
                CombatLogger.log("Player logged out while in combat: " + uuid);
            }
        }
    }

    @SubscribeEvent
    public void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!F3AServerTracker.isDedicatedServer()) {
            return;
        }
        UUID uuid = event.player.func_110124_au();
        CombatLogger.log("[Login Event] Player logged in: " + uuid);

        if (CombatDataStore.wasCombatLogged(uuid)) {
            CombatLogger.log("Killing player on login due to combat logging: " + uuid);
            event.player.func_70097_a(DamageSource.field_76380_i, Float.MAX_VALUE);
            // Removing the record after the penalty makes it apply once per flagged logout.
            CombatDataStore.remove(uuid);
        }
    }
}
