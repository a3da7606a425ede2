// Stand-in for the host class of this name (Minecraft 26.1): where an entity writes what it saves; a CompoundTag here.
package net.minecraft.world.level.storage;

public interface ValueOutput {
    void putInt(String key, int value);

    void putBoolean(String key, boolean value);

    void putFloat(String key, float value);

    void putString(String key, String value);
}
