/*
 * Defines the four punishment mode names as string constants and reduces free-form config text to
 * one of them.
 */
package com.pellavo.combatutils.f3a;

public final class F3APunishmentMode {
    public static final String LOG_ONLY = "log_only";
    public static final String WARN = "warn";
    public static final String KICK = "kick";
    public static final String COMMAND = "command";

    private F3APunishmentMode() {
    }

    /**
     * Trims and lowercases the input, so " KICK " gives "kick"; null, "log_only" and any
     * unrecognised text all give LOG_ONLY.
     */
    public static String normalize(String value) {
        if (value == null) {
            return LOG_ONLY;
        }

        String normalized = value.trim().toLowerCase();
        if (WARN.equals(normalized) || KICK.equals(normalized) || COMMAND.equals(normalized)) {
            return normalized;
        }

        return LOG_ONLY;
    }
}
