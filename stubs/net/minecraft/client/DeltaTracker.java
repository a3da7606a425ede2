// Stand-in for the host class of this name (Minecraft 26.1): frame timing, passed through to the HUD.
package net.minecraft.client;

public interface DeltaTracker {
    DeltaTracker ONE = new DeltaTracker() {};
}
