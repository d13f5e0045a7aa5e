// Stand-in for the game (NeoForge's server tick event), so the mod compiles and runs without it.
package net.neoforged.neoforge.event.tick;

import net.neoforged.bus.api.Event;

public abstract class ServerTickEvent extends Event {
    /** Posted at the start of each server tick. */
    public static class Pre extends ServerTickEvent {
    }
}
