package com.alvaza.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;

/**
 * Decoding and sizing helpers of the bitmap loader.
 */
public final class MiscUtils {

    private MiscUtils() {
    }

    /** The largest power of two that keeps the decoded size at or above the requested size. */
    public static int getInSampleSize(int width, int height, int reqWidth, int reqHeight) {
        int sampleSize = 1;
        if (reqWidth <= 0 || reqHeight <= 0) {
            return sampleSize;
        }
        while (width / (sampleSize * 2) >= reqWidth && height / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    public static Bitmap sysDecodeImageFile(String path, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = Math.max(1, sampleSize);
        return BitmapFactory.decodeFile(path, options);
    }

    /** The video's first frame, or null. */
    public static Bitmap sysDecodeVideoFile(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime(0);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** The centred rectangle of the given width/height ratio inside width x height, into out. */
    public static void fixClipRect(float ratio, int width, int height, Rect out) {
        int clipWidth = width;
        int clipHeight = height;
        if ((float) width / height > ratio) {
            clipWidth = Math.round(height * ratio);
        } else {
            clipHeight = Math.round(width / ratio);
        }
        int left = (width - clipWidth) / 2;
        int top = (height - clipHeight) / 2;
        out.set(left, top, left + clipWidth, top + clipHeight);
    }
}
