// Stand-in for the host class of this name (Minecraft 26.1): a key press handed to a screen.
package net.minecraft.client.input;

public record KeyEvent(int key, int scancode, int modifiers) {
}
