/*
 * Tests ConfigFile, CombatDataStore and CombatManager by calling them directly, with no server or
 * events. It covers config parsing and saving, the data store's handling of a malformed file, and
 * the exact boundary of the combat timeout.
 */
package com.pellavo.combatutils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pellavo.combatutils.combat.CombatManager;
import com.pellavo.combatutils.persistence.CombatDataStore;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import org.junit.jupiter.api.Test;

class RulesTest {
    @Test
    void configFileReadsListsClampsNumbersFallsBackOnBadBooleansAndSavesOnlyChanges() throws Exception {
        Path path = Path.of("rules.cfg");
        // The section holds an out-of-range integer, a non-boolean B: value and an S: list in < >
        // whose quoted item keeps its space.
        Files.writeString(path, "general {\n    I:big=500\n    B:flag=maybe\n    S:names <\n        \"a b\"\n        c\n    >\n}\n");
        ConfigFile config = new ConfigFile(path.toFile());
        // 500 is above the max of 300, so it is clamped to 300.
        assertEquals(300, config.integer("general.big", 5, 1, 300));
        assertTrue(config.bool("general.flag", true));
        // "maybe" does not parse, so each call returns its own default.
        assertFalse(config.bool("general.flag", false));
        assertArrayEquals(new String[]{"a b", "c"}, config.list("general.names"));

        // Overwrites the file so any write by save becomes visible.
        Files.writeString(path, "untouched");
        // The stored raw value is already 500 because clamping did not change it, so nothing
        // counts as changed and save skips the write.
        config.set("general.big", 500);
        config.save();
        assertEquals("untouched", Files.readString(path), "nothing changed");
        // A missing key with a default is added, which is a change. Save then rewrites from
        // memory, restoring flag=maybe over "untouched".
        config.string("general.added", "x");
        config.save();
        assertTrue(Files.readString(path).contains("S:added=x") && Files.readString(path).contains("B:flag=maybe"));
    }

    @Test
    void combatDataStoreKeepsItsSetAndTheUnreadableFileWhenTheFileIsMalformed() throws Exception {
        UUID id = UUID.randomUUID();
        CombatDataStore.markCombatLogged(id, true);
        Files.writeString(Path.of("config/combatutils_combatlog.json"), "[\"not json");
        // The malformed file does not replace the set already in memory.
        CombatDataStore.load();
        assertTrue(CombatDataStore.wasCombatLogged(id));
        CombatDataStore.save();
        // Save moves the unreadable file aside under the .broken suffix before writing.
        assertEquals("[\"not json", Host.read("config/combatutils_combatlog.json.broken"), "unreadable file kept aside");
    }

    @Test
    void combatLastsUpToAndIncludingTheTimeout() {
        CombatManager combat = new CombatManager();
        UUID id = UUID.randomUUID();
        combat.setCombatTimeoutTicks(20);
        combat.enterCombat(id, 0);
        // Entered on tick 0 with 20 ticks allowed, the entry survives expiry at tick 20 and is
        // removed at tick 21.
        combat.expireCombat(20);
        assertTrue(combat.isInCombat(id, 20));
        assertFalse(combat.isInCombat(id, 21));
        combat.expireCombat(21);
        assertFalse(combat.hasEntry(id));
    }
}
