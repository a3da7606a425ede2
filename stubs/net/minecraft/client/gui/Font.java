// Stand-in for the host class of this name (Minecraft 26.1): a fixed-width font, six pixels a character.
package net.minecraft.client.gui;

public class Font {
    public int width(String text) {
        return text.length() * 6;
    }
}
