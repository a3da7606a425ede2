// Stand-in for the host class of this name (Minecraft 26.1): reads keys held on the window.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    private InputConstants() {}

    public static boolean isKeyDown(Window window, int key) {
        return window.isKeyDown(key);
    }
}
