// Stand-in for the host class of this name (Minecraft 26.1): which tooltip parts are shown; all are.
package net.minecraft.world.item.component;

public final class TooltipDisplay {
    public static final TooltipDisplay DEFAULT = new TooltipDisplay();

    private TooltipDisplay() {}
}
