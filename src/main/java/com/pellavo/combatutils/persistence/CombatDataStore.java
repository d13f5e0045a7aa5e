package com.pellavo.combatutils.persistence;

import com.pellavo.combatutils.util.CombatLogger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Handles persistent storage of players who combat logged.
 * <p>
 * Combat-logged players are stored in a JSON file so their
 * status persists across server restarts.
 */
public class CombatDataStore {
    // Storage file location
    private static final File FILE = new File("config/combatutils_combatlog.json");

    // JSON serializer/deserializer
    private static final Gson GSON = new Gson();

    // In-memory cache of combat-logged players
    private static Set<UUID> combatLoggedPlayers = new HashSet<>();

    /**
     * Marks a player as combat-logged and optionally saves to disk.
     *
     * @param id UUID of player
     * @param save Whether to immediately persist to disk
     */
    public static void markCombatLogged(UUID id, boolean save) {
        // When save is false only the in-memory set changes, and the entry is lost on restart
        // unless save() runs later.
        combatLoggedPlayers.add(id);
        CombatLogger.log("[CombatDataStore] Marked player as combat-logged: " + id);

        if (save) {
            save();
        }
    }

    /**
     * Checks if a player previously combat-logged.
     *
     * @param id UUID of player
     * @return true if found in stored data
     */
    public static boolean wasCombatLogged(UUID id) {
        boolean result = combatLoggedPlayers.contains(id);
        CombatLogger.log("[CombatDataStore] Check wasCombatLogged: " + id + " -> " + result);
        return result;
    }

    /**
     * Removes a player from the combat-logged list.
     *
     * @param id UUID of player
     */
    public static void remove(UUID id) {
        // Unlike markCombatLogged, removal always writes to disk at once, even if the player was
        // not in the set.
        combatLoggedPlayers.remove(id);
        save();
        CombatLogger.log("[CombatDataStore] Removed player from combat-logged: " + id);
    }

    /**
     * Loads combat-logged players from disk.
     * <p>
     * Creates a new file if one does not exist.
     */
    public static void load() {
        try {
            // FILE has a parent directory in its path, so getParentFile is not null here.
            FILE.getParentFile().mkdirs();

            if (!FILE.exists()) {
                FILE.createNewFile();
                // The set starts empty and an empty JSON array is written, so the next load has
                // something to parse.
                combatLoggedPlayers = new HashSet<>();
                save();
                CombatLogger.log("[CombatDataStore] Created new combat log file: " + FILE.getAbsolutePath());
                return;
            }

            try (Reader reader = new FileReader(FILE)) {
                Type type = new TypeToken<Set<UUID>>() {
                }.getType();
                Set<UUID> loaded = GSON.fromJson(reader, type);

                // Gson returns null for an empty file, so in that case the current set is kept.
                if (loaded != null) {
                    combatLoggedPlayers = loaded;
                }

                CombatLogger.log("[CombatDataStore] Loaded combat-logged players: " + combatLoggedPlayers.size());
            }

        } catch (Exception e) {
            // Any load failure, including malformed JSON, is printed, the current set stays
            // unchanged, and the unreadable file is moved aside so the next save cannot overwrite it.
            e.printStackTrace();
            FILE.renameTo(new File(FILE.getPath() + ".broken"));
        }
    }

    /**
     * Saves combat-logged players to disk.
     */
    public static void save() {
        try {
            FILE.getParentFile().mkdirs();

            // The file is truncated when opened and rewritten with the whole set on each call.
            try (Writer writer = new FileWriter(FILE)) {
                GSON.toJson(combatLoggedPlayers, writer);
            }

            CombatLogger.log("[CombatDataStore] Saved combat-logged players: " + combatLoggedPlayers.size());

        } catch (Exception e) {
            // Failures are printed, not rethrown, so callers cannot tell that a save failed.
            e.printStackTrace();
        }
    }
}
