/*
 * Shrinks a photo for saving. decodeSampledBitmap reads the image bounds first, then decodes it
 * subsampled toward 480x800. readRotationDegrees maps the EXIF orientation to a clockwise angle,
 * and rotateBitmap turns the bitmap by it. compressImage chains these steps and writes a JPEG at
 * quality 50 to the destination path. If writing throws, compressImage returns the source path
 * instead of the new one.
 */
package com.pelmezo.recording2text.feature.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.pelmezo.recording2text.util.file.FileUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /**
     * Takes the smaller of the rounded height and width ratios. For a 3000x4000 (width x height)
     * image with 480x800: heightRatio is round(5.0)=5, widthRatio is round(6.25)=6, so the result
     * is 5. An image already within both bounds gives 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * An OutOfMemoryError from decoding propagates to the caller; only Exceptions while writing
     * fall back to src. A null bitmap still leaves an empty file at desc, and that path is
     * returned.
     */
    public static String compressImage(String src, String desc) throws OutOfMemoryError {
        Bitmap bitmap = decodeSampledBitmap(src);
        int degrees = readRotationDegrees(src);
        if (degrees != 0) {
            bitmap = rotateBitmap(degrees, bitmap);
        }
        File file = new File(desc);
        try {
            if (!file.exists()) {
                // For a bare file name getParentFile() is null; the resulting exception is caught
                // and src is returned.
                file.getParentFile().mkdirs();
            } else {
                FileUtils2.deleteFile(file);
            }
            FileOutputStream out = new FileOutputStream(file);
            try {
                if (bitmap != null) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
                }
            } finally {
                out.close();
            }
        } catch (Exception e) {
            return src;
        }
        return file.getPath();
    }

    /**
     * Flipped and transposed orientations, a missing tag and an unreadable file all yield 0.
     */
    public static int readRotationDegrees(final String path) {
        int degrees = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degrees = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
        }
        return degrees;
    }

    public static Bitmap decodeSampledBitmap(String path) throws OutOfMemoryError{
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // This bounds-only pass fills outWidth and outHeight without allocating pixels, so the
        // sample size can be computed before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, 480, 800);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
        if (bitmap != null) {
            Matrix matrix = new Matrix();
            matrix.postRotate(angle);
            // Produces a new filtered bitmap whose width and height swap for 90 and 270; a null
            // input is returned unchanged.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }
}
