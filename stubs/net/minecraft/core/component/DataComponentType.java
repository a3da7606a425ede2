// Stand-in for the host class of this name (Minecraft 26.1): the key of one kind of item stack data.
package net.minecraft.core.component;

public final class DataComponentType<T> {
}
