// Stand-in for the game (NeoForge's side marker), so the mod compiles and runs without it.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
