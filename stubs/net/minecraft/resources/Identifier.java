// Stand-in for the game (Minecraft's namespaced id), so the mod compiles and runs without it.
package net.minecraft.resources;

public record Identifier(String namespace, String path) {
    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        return new Identifier(namespace, path);
    }
}
