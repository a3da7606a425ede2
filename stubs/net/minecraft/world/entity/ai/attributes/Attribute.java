// Stand-in for the host class of this name (Minecraft 26.1): an entity attribute, named.
package net.minecraft.world.entity.ai.attributes;

public record Attribute(String name) {
}
