/*
 * Holds the mod's version string as a constant; never instantiated.
 */
package com.pellavo.combatutils;

public final class BuildVersion {
    public static final String VERSION = "1.0.1.1";

    private BuildVersion() {
    }
}
