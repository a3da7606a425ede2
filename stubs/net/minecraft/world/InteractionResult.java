// Stand-in for the host class of this name (Minecraft 26.1): the outcome of a use or an interaction.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS,
    SUCCESS_SERVER,
    CONSUME,
    FAIL,
    PASS
}
