// Stand-in for the host class of this name (Minecraft 26.1): a creative tab, filled through its output.
package net.minecraft.world.item;

public final class CreativeModeTab {
    private CreativeModeTab() {}

    public interface Output {
        void accept(Item item);
    }
}
