// Stand-in for the host class of this name (Minecraft 26.1): a whole-number block state property.
package net.minecraft.world.level.block.state.properties;

public record IntegerProperty(String name) {
}
