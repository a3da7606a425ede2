// Stand-in for the host class of this name (Minecraft 26.1): where an entity reads what it saved; a CompoundTag here.
package net.minecraft.world.level.storage;

public interface ValueInput {
    int getIntOr(String key, int fallback);

    boolean getBooleanOr(String key, boolean fallback);

    float getFloatOr(String key, float fallback);

    String getStringOr(String key, String fallback);
}
