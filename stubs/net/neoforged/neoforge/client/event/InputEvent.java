// Stand-in for the game (NeoForge's client input events), so the mod compiles and runs without it.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class InputEvent extends Event {
    /** Posted when a keyboard key is pressed, repeated or released. */
    public static class Key extends InputEvent {
        private final int key;
        private final int action;

        public Key(int key, int action) {
            this.key = key;
            this.action = action;
        }

        public int getKey() {
            return key;
        }

        public int getAction() {
            return action;
        }
    }
}
