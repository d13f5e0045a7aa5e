// Stand-in for the game (Minecraft's key input), so the mod compiles and runs without it.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    private InputConstants() {
    }

    public static boolean isKeyDown(Window window, int key) {
        return window.held.contains(key);
    }
}
