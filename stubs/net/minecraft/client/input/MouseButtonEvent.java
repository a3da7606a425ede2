// Stand-in for the host class of this name (Minecraft 26.1): a mouse click handed to a screen.
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button) {
}
