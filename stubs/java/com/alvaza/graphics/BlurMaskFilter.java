// Stand-in for the editing SDK's renderer (com.alvaza.graphics), which is not rebuilt: only the members the
// app's code calls; it keeps what it is given and draws nothing.
package com.alvaza.graphics;

/** A blur: gaussian (radius, style), motion (ratio, steps), mosaic (sizes) or radial (amount, centre). */
public class BlurMaskFilter extends MaskFilter {

    public enum Blur {NORMAL}

    private final float radius;

    public BlurMaskFilter(float radius, Blur style) {
        this.radius = radius;
    }

    public BlurMaskFilter(float ratio, int steps) {
        this.radius = ratio;
    }

    public BlurMaskFilter(boolean rounded, float horizontalSize, float verticalSize) {
        this.radius = Math.max(horizontalSize, verticalSize);
    }

    public BlurMaskFilter(float amount, boolean zoom, float centerX, float centerY) {
        this.radius = amount;
    }

    public float getRadius() {
        return radius;
    }
}
