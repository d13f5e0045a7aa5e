// Stand-in for the game (an entity with health), so the mod compiles and runs without it.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

import java.util.UUID;

public abstract class LivingEntity extends Entity {
    private float health = 20.0F;

    protected LivingEntity(ServerLevel level, UUID uuid) {
        super(level, uuid);
    }

    public float getHealth() {
        return health;
    }

    public boolean isDeadOrDying() {
        return health <= 0.0F;
    }

    /** Posts LivingIncomingDamageEvent, then lowers health; the entity dies at 0. */
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source));
        health = Math.max(0.0F, health - amount);
        return true;
    }
}
