// Stand-in for the host class of this name (Minecraft 26.1): which hand is used.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND,
    OFF_HAND
}
