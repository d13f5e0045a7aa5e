// Stand-in for the game (Minecraft's packet codec), so the mod compiles and runs without it.
package net.minecraft.network.codec;

public interface StreamCodec<B, V> {
    V decode(B buffer);

    void encode(B buffer, V value);

    /** Writes no bytes and always decodes to the given instance. */
    static <B, V> StreamCodec<B, V> unit(V instance) {
        return new StreamCodec<>() {
            public V decode(B buffer) {
                return instance;
            }

            public void encode(B buffer, V value) {
            }
        };
    }
}
