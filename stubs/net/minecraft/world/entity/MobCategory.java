// Stand-in for the host class of this name (Minecraft 26.1): the spawn category of an entity type.
package net.minecraft.world.entity;

public enum MobCategory {
    CREATURE,
    MISC
}
