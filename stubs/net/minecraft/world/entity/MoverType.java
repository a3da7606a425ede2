// Stand-in for the host class of this name (Minecraft 26.1): what moves an entity.
package net.minecraft.world.entity;

public enum MoverType {
    SELF
}
