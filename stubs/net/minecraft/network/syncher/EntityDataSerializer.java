// Stand-in for the host class of this name (Minecraft 26.1): the type of one synced value.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
}
