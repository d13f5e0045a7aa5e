// Stand-in for the game (NeoForge's payload handler), so the mod compiles and runs without it.
package net.neoforged.neoforge.network.handling;

@FunctionalInterface
public interface IPayloadHandler<T> {
    void handle(T payload, IPayloadContext context);
}
