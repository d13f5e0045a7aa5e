// Stand-in for the game (the client's window), so the mod compiles and runs without it.
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Set;

public final class Window {
    final Set<Integer> held = new HashSet<>();

    public void hold(int key) {
        held.add(key);
    }

    public void release(int key) {
        held.remove(key);
    }
}
