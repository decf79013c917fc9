// Stand-in for the editing SDK's renderer (com.alvaza.graphics), which is not rebuilt: only the members the
// app's code calls; a BitmapEx holds an android.graphics.Bitmap.
package com.alvaza.graphics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapExFactory {

    private BitmapExFactory() {
    }

    public static class Options {
        public boolean inJustDecodeBounds;
        public int inSampleSize = 1;
        public int outWidth;
        public int outHeight;
    }

    /** Decodes the file (or only its size, with inJustDecodeBounds); null when it can't. */
    public static BitmapEx decodeFile(String path, Options options) {
        BitmapFactory.Options sys = new BitmapFactory.Options();
        sys.inJustDecodeBounds = options.inJustDecodeBounds;
        sys.inSampleSize = options.inSampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, sys);
        options.outWidth = sys.outWidth;
        options.outHeight = sys.outHeight;
        return bitmap == null ? null : new BitmapEx(bitmap);
    }
}
