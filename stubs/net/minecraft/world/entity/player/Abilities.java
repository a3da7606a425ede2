// Stand-in for the host class of this name (Minecraft 26.1): a player's abilities; instabuild is creative.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean instabuild;
}
