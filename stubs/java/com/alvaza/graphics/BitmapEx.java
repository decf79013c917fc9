// Stand-in for the editing SDK's renderer (com.alvaza.graphics), which is not rebuilt: only the members the
// app's code calls; a BitmapEx holds an android.graphics.Bitmap.
package com.alvaza.graphics;

import android.graphics.Bitmap;

public class BitmapEx {

    private final Bitmap bitmap;

    BitmapEx(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** A copy of the given bitmap, which the caller may then recycle. */
    public static BitmapEx createBitmap(Bitmap source) {
        return new BitmapEx(source.copy(source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888, false));
    }

    public boolean isRecycled() {
        return bitmap == null || bitmap.isRecycled();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
