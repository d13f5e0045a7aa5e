// Stand-in for the game (who a command runs as), so the mod compiles and runs without it.
package net.minecraft.commands;

public record CommandSourceStack(String textName) {
}
