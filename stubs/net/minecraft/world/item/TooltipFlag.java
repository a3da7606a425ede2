// Stand-in for the host class of this name (Minecraft 26.1): whether advanced tooltips are on.
package net.minecraft.world.item;

public enum TooltipFlag {
    NORMAL,
    ADVANCED
}
