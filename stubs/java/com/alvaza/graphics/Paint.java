// Stand-in for the editing SDK's renderer (com.alvaza.graphics), which is not rebuilt: only the members the
// app's code calls; it keeps what it is given and draws nothing.
package com.alvaza.graphics;

public class Paint {

    private int alpha = 255;
    private MaskFilter maskFilter;
    private ColorMatrixColorFilter colorFilter;

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public MaskFilter setMaskFilter(MaskFilter maskFilter) {
        this.maskFilter = maskFilter;
        return maskFilter;
    }

    public ColorMatrixColorFilter setColorFilter(ColorMatrixColorFilter colorFilter) {
        this.colorFilter = colorFilter;
        return colorFilter;
    }
}
