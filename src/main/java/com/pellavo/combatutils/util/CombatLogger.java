package com.pellavo.combatutils.util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Handles logging for CombatUtils.
 * <p>
 * Logs are written to both the console and a persistent log file.
 */
public class CombatLogger {
    // Log file location
    private static final File LOG_FILE = new File("logs/combatutils.log");

    // Timestamp formatter
    private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    // Tracks whether logger has been initialized
    private static boolean initialized = false;

    /**
     * Initializes the logger and clears the previous log file.
     * <p>
     * Messages are only written to the log file after this has been called.
     */
    public static synchronized void init() {
        try {
            LOG_FILE.getParentFile().mkdirs();
            // Opening without append truncates the file. Only init clears it, and later writes
            // append.
            new FileWriter(LOG_FILE, false).close(); // Clear previous log file
            // This stays false if the directory or file cannot be created, so file logging stays
            // off while console output continues.
            initialized = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs a message with timestamp to console and log file.
     *
     * @param message Message to log
     */
    public static synchronized void log(String message) {
        // SimpleDateFormat is not thread-safe, and the synchronized method keeps calls to format
        // serialized.
        String timestamp = sdf.format(new Date());
        String fullMessage = "[" + timestamp + "] " + message;

        System.out.println(fullMessage);

        if (!initialized) return;

        // The file is reopened and closed for each message, so each line is flushed as it is
        // written.
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(LOG_FILE, true))) {
            writer.write(fullMessage);
            writer.newLine();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
