package app.lottie.preload.util;

/**
 * Colour helpers for effect parameters, whose colour channels are floats from 0 to 1.
 */
public final class ColorUtils {

    private ColorUtils() {
    }

    /** A packed ARGB int from channels in 0..1 (clamped). */
    public static int argb(float alpha, float red, float green, float blue) {
        return (channel(alpha) << 24) | (channel(red) << 16) | (channel(green) << 8) | channel(blue);
    }

    private static int channel(float value) {
        return Math.round(Math.max(0f, Math.min(1f, value)) * 255f);
    }
}
