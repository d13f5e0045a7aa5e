// Stand-in for the game (Minecraft's entity), so the mod compiles and runs without it.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSources;

import java.util.UUID;

public abstract class Entity {
    private final ServerLevel level;
    private final UUID uuid;

    protected Entity(ServerLevel level, UUID uuid) {
        this.level = level;
        this.uuid = uuid;
    }

    public UUID getUUID() {
        return uuid;
    }

    public ServerLevel level() {
        return level;
    }

    public DamageSources damageSources() {
        return new DamageSources();
    }
}
