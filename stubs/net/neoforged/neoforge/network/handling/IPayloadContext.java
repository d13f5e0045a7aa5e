// Stand-in for the game (NeoForge's payload context), so the mod compiles and runs without it.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    Player player();

    /** Runs the task on the server's main thread. */
    void enqueueWork(Runnable task);
}
