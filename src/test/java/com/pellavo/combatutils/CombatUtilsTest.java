/*
 * Checks the combat-log rules end to end through Host. Each test wipes config/ and logs/,
 * optionally writes a config, starts a server by posting ServerStartingEvent, plays joins, hits,
 * ticks and logouts, and then inspects the files the mod wrote. Host.read gives "" for a missing
 * file, so a contains check on an absent file fails instead of throwing.
 */
package com.pellavo.combatutils;

import static com.pellavo.combatutils.Host.config;
import static com.pellavo.combatutils.Host.join;
import static com.pellavo.combatutils.Host.read;
import static com.pellavo.combatutils.Host.start;
import static com.pellavo.combatutils.Host.ticks;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import org.junit.jupiter.api.Test;

class CombatUtilsTest {
    private static final String COMBAT_LOG = "config/combatutils_combatlog.json";
    /**
     * Sets a combat timeout of 1 second, which is 20 ticks, so expiry can be reached in a few
     * ticks.
     */
    private static final String ONE_SECOND = "combat {\n I:combatTimeoutSeconds=1\n}";

    @Test
    void startWritesTheDefaultConfigWhenMissing() throws Exception {
        // With no lines the config file is only deleted, so start must write the defaults itself.
        config();
        start(true);
        assertTrue(read("config/combatutils.cfg").contains("I:combatTimeoutSeconds=30"));
        assertTrue(read("config/combatutils.cfg").contains("S:f3aPunishmentMode=kick"));
    }

    @Test
    void playerDamageTagsBothPlayersAndOtherDamageNobody() throws Exception {
        config(ONE_SECOND);
        MinecraftServer server = start(true);
        ServerPlayer alex = join(server, "Alex"), steve = join(server, "Steve"), zoe = join(server, "Zoe");
        steve.hurtServer(steve.level(), alex.damageSources().playerAttack(alex), 1.0F);
        // A damage source with no entity has no attacking player, so Zoe must stay untagged.
        zoe.hurtServer(zoe.level(), new DamageSource(null), 1.0F);
        // Each logout while tagged writes a mark, so the file should hold both the attacker and
        // the victim.
        for (ServerPlayer player : new ServerPlayer[]{alex, steve, zoe}) server.getPlayerList().remove(player);
        String marked = read(COMBAT_LOG);
        assertTrue(marked.contains(alex.getUUID().toString()) && marked.contains(steve.getUUID().toString()));
        assertFalse(marked.contains(zoe.getUUID().toString()));
    }

    @Test
    void logoutMarksOnlyWhileTheTagIsWithinTheConfiguredTimeout() throws Exception {
        config(ONE_SECOND);
        MinecraftServer server = start(true);
        ServerPlayer alex = join(server, "Alex"), steve = join(server, "Steve");
        steve.hurtServer(steve.level(), alex.damageSources().playerAttack(alex), 1.0F);
        // With the hit on tick 0 and a 20-tick timeout, tick 20 is still combat and tick 21 is
        // not.
        ticks(20);
        server.getPlayerList().remove(alex);
        assertTrue(read(COMBAT_LOG).contains(alex.getUUID().toString()), "20 ticks after the hit is still combat");
        ticks(1);
        server.getPlayerList().remove(steve);
        assertFalse(read(COMBAT_LOG).contains(steve.getUUID().toString()), "the config's 1 s is 20 ticks, so the tag expired on tick 21");
    }

    @Test
    void markedPlayerIsKilledOnReturnOnceAlsoAfterRestart() throws Exception {
        config(ONE_SECOND);
        MinecraftServer server = start(true);
        ServerPlayer alex = join(server, "Alex"), steve = join(server, "Steve");
        steve.hurtServer(steve.level(), alex.damageSources().playerAttack(alex), 1.0F);
        server.getPlayerList().remove(steve);
        // Marks must survive the stop, because the next server object starts with nothing in
        // memory.
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent(server));

        server = start(true);
        steve = join(server, "Steve");
        assertTrue(steve.isDeadOrDying());
        // The kill on return removes the entry and saves at once, leaving an empty JSON array.
        assertEquals("[]", read(COMBAT_LOG));
        server.getPlayerList().remove(steve);
        // Join builds a fresh player at full health, so not dead here means no second kill.
        assertFalse(join(server, "Steve").isDeadOrDying());
    }

    @Test
    void logIsClearedAtStartAndGetsEveryLineAfterIt() throws Exception {
        config(ONE_SECOND);
        Files.createDirectories(Path.of("logs"));
        // A stale line from an earlier run, which start must remove by clearing the log.
        Files.writeString(Path.of("logs/combatutils.log"), "from the last run\n");
        MinecraftServer server = start(true);
        ServerPlayer alex = join(server, "Alex");
        String log = read("logs/combatutils.log");
        assertFalse(log.contains("from the last run"));
        // Either message is accepted, depending on whether a combat log file existed at start.
        assertTrue(log.contains("Loaded combat-logged players") || log.contains("Created new combat log file"));
        assertTrue(log.contains("Check wasCombatLogged: " + alex.getUUID()));
    }

    @Test
    void integratedServerWritesNothingAndMarksNobody() throws Exception {
        config();
        // false makes an integrated server. After a hit, a logout and a stop, none of the three
        // files may exist.
        MinecraftServer server = start(false);
        ServerPlayer alex = join(server, "Alex"), steve = join(server, "Steve");
        steve.hurtServer(steve.level(), alex.damageSources().playerAttack(alex), 1.0F);
        server.getPlayerList().remove(steve);
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent(server));
        for (String file : new String[]{"config/combatutils.cfg", COMBAT_LOG, "logs/combatutils.log"}) assertFalse(Files.exists(Path.of(file)), file);
    }
}
