// Stand-in for the host class of this name (Minecraft 26.1): the math helpers the mod calls.
package net.minecraft.util;

public final class Mth {
    private static final float PI = (float) Math.PI;
    private static final float TWO_PI = 2.0F * PI;

    private Mth() {}

    public static int clamp(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }

    public static float clamp(float value, float min, float max) {
        return Math.min(Math.max(value, min), max);
    }

    public static double clamp(double value, double min, double max) {
        return Math.min(Math.max(value, min), max);
    }

    public static int floor(double value) {
        return (int) Math.floor(value);
    }

    public static float lerp(float delta, float start, float end) {
        return start + delta * (end - start);
    }

    /** Wraps an angle in degrees into [-180, 180). */
    public static float wrapDegrees(float degrees) {
        float wrapped = degrees % 360.0F;
        if (wrapped >= 180.0F) wrapped -= 360.0F;
        if (wrapped < -180.0F) wrapped += 360.0F;
        return wrapped;
    }

    /** Interpolates along the shorter way round. */
    public static float rotLerp(float delta, float start, float end) {
        return start + delta * wrapDegrees(end - start);
    }

    /** Interpolates an angle in radians along the shorter way round. */
    public static float rotLerpRad(float delta, float start, float end) {
        float difference = (end - start) % TWO_PI;
        if (difference >= PI) difference -= TWO_PI;
        if (difference < -PI) difference += TWO_PI;
        return start + delta * difference;
    }
}
