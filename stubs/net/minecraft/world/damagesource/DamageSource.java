// Stand-in for the host class of this name (Minecraft 26.1): what caused damage, and who.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public record DamageSource(String type, Entity attacker) {
}
