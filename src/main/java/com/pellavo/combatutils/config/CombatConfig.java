package com.pellavo.combatutils.config;

import com.pellavo.combatutils.ConfigFile;
import com.pellavo.combatutils.f3a.F3APunishmentMode;

import java.io.File;

/**
 * CombatConfig
 * <p>
 * Loads and stores configuration values for:
 * - Combat timeout
 * - F3+A (chunk reload spam) detection
 * <p>
 * Values are kept in a simple flat file managed by ConfigFile.
 */
public class CombatConfig {
    /** Time in seconds before a player exits combat after last hostile interaction */
    public static int combatTimeoutSeconds;

    /** Whether F3+A spam detection is enabled */
    public static boolean enableF3ADetection;

    /** Number of F3+A presses allowed within the window before punishment */
    public static int f3aThreshold;

    /** Time window (in seconds) for counting F3+A presses */
    public static int f3aWindowSeconds;

    /** Punishment behavior for F3+A (warn/kick/command/log_only) */
    public static String f3aPunishmentMode;

    /** Kick message template */
    public static String f3aKickMessage;

    /** Command to run in command mode */
    public static String f3aCommand;

    /** Whether F3+A detections are only logged */
    public static boolean f3aLogOnly;

    /**
     * Loads configuration from the specified folder.
     * <p>
     * Writes the config file back after loading.
     *
     * @param configDir Directory where combatutils.cfg should be located
     */
    public static void load(File configDir) {
        // combatTimeoutSeconds accepts any int, including zero or negative values. CombatManager
        // multiplies it by 20 once, at construction.
        File configFile = new File(configDir, "combatutils.cfg");
        ConfigFile config = new ConfigFile(configFile);

        // Combat settings
        combatTimeoutSeconds = config.integer("combat.combatTimeoutSeconds", 30, Integer.MIN_VALUE, Integer.MAX_VALUE);

        // F3+A settings
        enableF3ADetection = config.bool("f3a.enableF3ADetection", true);
        f3aThreshold = config.integer("f3a.f3aThreshold", 5, 1, Integer.MAX_VALUE);
        f3aWindowSeconds = config.integer("f3a.f3aWindowSeconds", 10, 1, Integer.MAX_VALUE);
        // The mode is stored as read, not normalized. F3APunishmentMode.normalize maps unknown
        // values to log_only.
        f3aPunishmentMode = config.string("f3a.f3aPunishmentMode", F3APunishmentMode.KICK);
        f3aKickMessage = config.string("f3a.f3aKickMessage", "F3+A chunk reload spam detected ({count} reports).");
        f3aCommand = config.string("f3a.f3aCommand", "say {player} triggered F3+A spam evidence");
        f3aLogOnly = config.bool("f3a.f3aLogOnly", false);

        // These checks keep the threshold and window at 1 or more whatever config.integer returns.
        // A zero window would make F3AWindow count only presses in the same millisecond.
        if (f3aThreshold < 1) {
            f3aThreshold = 1;
        }
        if (f3aWindowSeconds < 1) {
            f3aWindowSeconds = 1;
        }

        // This is called last, after every key above has been read.
        config.save();
    }
}
