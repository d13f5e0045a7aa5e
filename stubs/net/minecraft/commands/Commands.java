// Stand-in for the game (the server's command dispatcher), so the mod compiles and runs without it.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;

public final class Commands {
    public final List<String> performed = new ArrayList<>();

    /** Keeps the command with its source. */
    public void performPrefixedCommand(CommandSourceStack source, String command) {
        String run = source.textName() + ": " + command;
        performed.add(run);
        System.out.println("  [command] " + run);
    }
}
