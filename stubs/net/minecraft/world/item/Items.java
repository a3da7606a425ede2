// Stand-in for the host class of this name (Minecraft 26.1): the vanilla items the mod and the host use.
package net.minecraft.world.item;

public final class Items {
    public static final Item AIR = new Item(new Item.Properties());
    public static final Item IRON_INGOT = new Item(new Item.Properties());

    private Items() {}
}
