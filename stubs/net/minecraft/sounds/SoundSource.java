// Stand-in for the host class of this name (Minecraft 26.1): the sound categories the mod uses.
package net.minecraft.sounds;

public enum SoundSource {
    NEUTRAL,
    PLAYERS
}
