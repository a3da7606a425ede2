// Stand-in for the host class of this name (Minecraft 26.1): a value that can be stored in a compound tag.
package net.minecraft.nbt;

public interface Tag {
    Tag copy();
}
