// Stand-in for the game (the damage source factory), so the mod compiles and runs without it.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.player.Player;

public final class DamageSources {
    public DamageSource fellOutOfWorld() {
        return new DamageSource(null);
    }

    public DamageSource playerAttack(Player attacker) {
        return new DamageSource(attacker);
    }
}
