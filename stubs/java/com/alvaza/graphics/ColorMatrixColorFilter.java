// Stand-in for the editing SDK's renderer (com.alvaza.graphics), which is not rebuilt: only the members the
// app's code calls; it keeps what it is given and draws nothing.
package com.alvaza.graphics;

import android.graphics.ColorMatrix;

public class ColorMatrixColorFilter {

    private final ColorMatrix matrix = new ColorMatrix();

    public ColorMatrixColorFilter(ColorMatrix matrix) {
        setColorMatrix(matrix);
    }

    public void setColorMatrix(ColorMatrix matrix) {
        this.matrix.set(matrix);
    }
}
