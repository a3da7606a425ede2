// Stand-in for the host class of this name (Minecraft 26.1): the blocks of the flat test world.
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block AIR = new Block(false);
    public static final Block STONE = new Block(true);
    public static final Block WATER = new Block(false);
    public static final Block LAVA = new Block(false);
    public static final Block FIRE = new Block(false);
    public static final Block LIGHT = new LightBlock();

    private Blocks() {}
}
