// Stand-in for the game (Minecraft's packet buffer), so the mod compiles and runs without it.
package net.minecraft.network;

import java.io.ByteArrayOutputStream;

public final class RegistryFriendlyByteBuf extends ByteArrayOutputStream {
}
