/*
 * Loads bitmaps for image assets from a media object (an image or a video frame) or from a file
 * path, kept within a maximum edge length. Each route first works out a target size and a sample
 * factor when the source is over the limit, then decodes. The media route then rotates, flips, and
 * clips or crops to a ratio in applyTransform, and shrinks the result in scaleBitmap if it still
 * exceeds the target. Intermediate bitmaps are recycled as soon as a newer one replaces them, so
 * callers should hold only the returned bitmap.
 */
package com.alvaza.utils.internal;

import app.lottie.preload.LottieImageAsset;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import com.alvaza.BaseVirtual;
import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.graphics.BitmapEx;
import com.alvaza.graphics.BitmapExFactory;
import com.alvaza.models.FlipType;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.utils.MiscUtils;

public class BitmapLoader {
    private static final String TAG = "LottieHandlerUtils";

    /**
     * Wraps the transformed media bitmap as a BitmapEx. When the media exceeds maxEdgeLimit on
     * either edge, the target size is fitted from the asset's dimensions instead of the media's.
     * The crop ratio is always the asset's width over height, so the result takes the asset's
     * shape rather than the media's.
     */
    static BitmapEx getBitmapByMedia(MediaObject media, LottieImageAsset asset, int maxEdgeLimit) {
        int height = media.getHeight();
        int width = media.getWidth();
        int scaleTo = 1;
        BaseVirtual.Size size = new BaseVirtual.Size(width, height);
        // Below the limit the size stays at the media's own dimensions and the sample factor stays
        // 1, so decodeMediaBitmap decodes at full size.
        if (width > maxEdgeLimit || height > maxEdgeLimit) {
            computeTargetSize(asset, size, maxEdgeLimit);
            scaleTo = MiscUtils.getInSampleSize(width, height, size.width,
                    size.height);
        }
        // Adding 0.0f forces float division: an asset of 1080 by 1920 gives a ratio of 0.5625
        // rather than 0.
        Bitmap tmp = decodeMediaBitmap(media, scaleTo, width, size,
                asset.getWidth() / (asset.getHeight() + 0.0f));
        BitmapEx bitmap = null;
        if (null != tmp && !tmp.isRecycled()) {
            try {
                bitmap = BitmapEx.createBitmap(tmp);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The raw bitmap is recycled whether or not wrapping succeeded; when createBitmap
            // threw, null is returned.
            tmp.recycle();
        } else {
            Log.w(TAG, "getBitmapByMedia: tmp is null , " + tmp);
        }
        return bitmap;
    }

    /**
     * Decodes an image file in two passes. The first, with inJustDecodeBounds, only fills outWidth
     * and outHeight; the second decodes the pixels with the sample factor derived from them.
     */
    static BitmapEx getBitmap(String path, LottieImageAsset asset, int maxEdgeLimit) {
        BitmapExFactory.Options options = new BitmapExFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapExFactory.decodeFile(path, options);
        final int imageHeight = options.outHeight;
        final int imageWidth = options.outWidth;
        int reqScale = 1;
        if (imageWidth > maxEdgeLimit || imageHeight > maxEdgeLimit) {
            // The size starts at 0 by 0 because computeTargetSize overwrites both fields from the
            // asset.
            BaseVirtual.Size size = new BaseVirtual.Size(0, 0);
            computeTargetSize(asset, size, maxEdgeLimit);
            reqScale = MiscUtils.getInSampleSize(imageWidth, imageHeight, size.width,
                    size.height);
        }

        options.inSampleSize = reqScale;
        options.inJustDecodeBounds = false;

        BitmapEx bitmap = null;
        try {
            bitmap = BitmapExFactory.decodeFile(path, options);
            if (null == bitmap) {
                // If the factory returns null, the file is decoded again through the system
                // decoder with the same sample factor, then wrapped.
                bitmap = decodeImageFile(path, reqScale);
                if (null == bitmap) return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "getBitmap: " + path);
            return null;
        }
        return bitmap;
    }

    /**
     * Keeps the media's own aspect ratio: the target is fitted from the media's dimensions and the
     * crop ratio is its width over height. A maxEdgeLimit of zero or below turns off downscaling.
     */
    public static Bitmap decodeMedia(MediaObject media, int maxEdgeLimit) {
        int width, height;
        height = media.getHeight();
        width = media.getWidth();
        BaseVirtual.Size size = new BaseVirtual.Size(width, height);
        int reqScale = 1;

        if (maxEdgeLimit > 0 && (width > maxEdgeLimit || height > maxEdgeLimit)) {
            fitSize(maxEdgeLimit, width, height, size);
            reqScale = MiscUtils.getInSampleSize(width, height, size.width, size.height);
        }

        return decodeMediaBitmap(media, reqScale, width, size, (float) media.getWidth() / media.getHeight());
    }


    /**
     * reqSize is the bound the final bitmap must fit within. width is the media's reported width,
     * used to map the clip rectangle from media coordinates onto the decoded bitmap.
     */
    private static Bitmap decodeMediaBitmap(MediaObject media, int reqScale, int width, BaseVirtual.Size reqSize, float ratio) {
        Bitmap bmp;
        if (media.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
            bmp = MiscUtils.sysDecodeImageFile(media.getMediaPath(), reqScale);

        } else {
            // Video frames are decoded without a sample factor, so any size reduction for them
            // happens only in scaleBitmap at the end.
            bmp = MiscUtils.sysDecodeVideoFile(media.getMediaPath());
        }
        if (null == bmp) {
            LogUtil.i(TAG, "getBmpByMedia: bmp is null , " + media.getMediaPath());
            return null;
        }
        Rect rect = null;
        RectF clipRectF = media.getClipRectF();
        if (clipRectF != null && !clipRectF.isEmpty()) {
            // Clip rectangles are given in the media's reported pixel space. If the media is 4000
            // wide and the decoded bitmap is 1000 wide, scale is 4 and the rectangle is multiplied
            // by 0.25.
            float scale = (float) width / (bmp.getWidth() + 0.0f);

            rect = toScaledRect(clipRectF, 1f / scale);
        }
        Bitmap value = applyTransform(ratio, bmp, media.getAngleInternal(), rect,
                media.getFlipType());
        // applyTransform may return bmp itself or a new bitmap. bmp is recycled here only when it
        // was replaced and applyTransform has not already recycled it.
        if (bmp != value && !bmp.isRecycled()) {
            bmp.recycle();
        }

        // A result within reqSize on both edges is returned as is, so this step never enlarges a
        // bitmap.
        if (value.getWidth() <= reqSize.width && value.getHeight() <= reqSize.height) {
            return value;
        }
        return scaleBitmap(value, reqSize.width, reqSize.height);
    }

    /**
     * 按照扩展边缘适应
     */
    private static Bitmap scaleBitmap(Bitmap bmp, int width, int height) {
        final int srcW = bmp.getWidth();
        final int srcH = bmp.getHeight();
        if (srcW == width && srcH == height) {
            return bmp;
        }

        float scaleX = (float) ((width + 0.0) / srcW * 1.0);
        float scaleY = (float) ((height + 0.0) / srcH * 1.0);

        // The larger of the two ratios is used, so the result covers the target box and may exceed
        // it on one edge. For example, 3000 by 2000 into 1500 by 1500 gives scaleX 0.5 and scaleY
        // 0.75, and so a 2250 by 1500 bitmap.
        float scale = scaleX > scaleY ? scaleX : scaleY;
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        Bitmap cropBitmap = Bitmap.createBitmap(bmp, 0, 0, srcW, srcH, matrix, true);
        // The source is recycled whenever a new bitmap was produced, so callers must not use bmp
        // after this call.
        if (cropBitmap != bmp) {
            bmp.recycle();
        }
        return cropBitmap;
    }


    /**
     * After the rotate and flip step, either cuts out clipRect or, when there is none, crops to
     * ratio, recycling each replaced intermediate. On OutOfMemoryError the remaining steps are
     * skipped.
     */
    private static Bitmap applyTransform(float ratio, Bitmap bmp, int angle, Rect clipRect,
                                         FlipType flipType) {
        Bitmap ret = bmp;
        try {

            // rotate | flip
            // Rotation is applied before the flip, so the flip acts on the rotated frame.
            if (angle == 0 && (flipType == null || flipType == FlipType.FLIP_TYPE_NONE)) {
                // keep
                ret = bmp;
            } else {

                Matrix matrix = new Matrix();
                if (angle != 0) {
                    matrix.postRotate(angle);
                }
                if (flipType == FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL) {
                    matrix.postScale(-1f, -1f);
                    // Each negative scale mirrors about the origin, and the translate by the
                    // bitmap's size moves the mirrored content back into positive coordinates.
                    matrix.postTranslate(bmp.getWidth(), bmp.getHeight());
                } else if (flipType == FlipType.FLIP_TYPE_VERTICAL) {
                    matrix.postScale(1f, -1f);
                    matrix.postTranslate(0, bmp.getHeight());
                } else if (flipType == FlipType.FLIP_TYPE_HORIZONTAL) {
                    matrix.postScale(-1f, 1f);
                    matrix.postTranslate(bmp.getWidth(), 0);
                }
                ret = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
                if (ret != bmp && !bmp.isRecycled()) {
                    bmp.recycle();
                }
            }

            // clip
            if (clipRect != null && !clipRect.isEmpty()) {
                // The clip origin is clamped to 0 and its size to what remains of the bitmap: a
                // 1000-wide bitmap with a clip from x 900 and width 200 gives a 100-wide cut.
                int x = Math.max(0, clipRect.left);
                int y = Math.max(0, clipRect.top);
                Bitmap clipBitmap = Bitmap.createBitmap(ret, x, y, Math.min(ret.getWidth() - x, clipRect.width()),
                        Math.min(clipRect.height(), ret.getHeight() - y));
                if (ret != clipBitmap) {
                    ret.recycle();
                }
                return clipBitmap;
            } else {
                // fixed
                int width = ret.getWidth();
                int height = ret.getHeight();
                // An exact float match with the current shape skips cropping. Otherwise
                // MiscUtils.fixClipRect fills fixedRect for the ratio, and the rectangle is
                // clamped the same way as in the clip branch.
                if (ratio == ((float) width) / height) {
                    return ret;
                }
                Rect fixedRect = new Rect();
                MiscUtils.fixClipRect(ratio, width, height, fixedRect);
                int x = Math.max(0, fixedRect.left);
                int y = Math.max(0, fixedRect.top);
                Bitmap cropBitmap = Bitmap.createBitmap(ret, x, y, Math.min(width - x, fixedRect.width()), Math.min(fixedRect.height(), height - y));
                if (cropBitmap != ret) {
                    ret.recycle();
                }
                return cropBitmap;
            }


        } catch (OutOfMemoryError error) {
            return ret;
        }
    }

    /**
     * Scales the rectangle about the origin and truncates each edge toward zero. A scale of zero
     * or below leaves the rectangle unscaled but still truncated.
     */
    private static Rect toScaledRect(RectF rectF, float scale) {
        if (scale > 0) {
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale, 0f, 0f);
            RectF rect = new RectF();
            matrix.mapRect(rect, rectF);
            return new Rect((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
        }
        return new Rect((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom);
    }

    private static void computeTargetSize(LottieImageAsset asset, BaseVirtual.Size size, int max) {
        final int w = asset.getWidth();
        final int h = asset.getHeight();
        //硬编码
        final int value = Math.min(max, 2340);
        fitSize(value, w, h, size);
    }

    /**
     * Sets size so its longer edge equals value and the other edge keeps the w:h ratio, truncated.
     * 1920 by 1080 with value 1280 gives 1280 by 720, and 1080 by 1920 gives 720 by 1280. A value
     * of zero or below copies w and h unchanged.
     */
    private static void fitSize(int value, int w, int h, BaseVirtual.Size size) {
        int width, height;
        if (value > 0) {
            float ratio = (float) w / h;
            if (ratio >= 1f) {
                width = value;
                height = (int) (value / ratio);
            } else {
                height = value;
                width = (int) (value * ratio);
            }
        } else {
            width = w;
            height = h;
        }
        size.width = width;
        size.height = height;
    }

    /**
     * Decodes through the system decoder, wraps the result and recycles the temporary Bitmap.
     * Returns null when either step yields nothing usable.
     */
    private static BitmapEx decodeImageFile(String filePath, int scale) {
        BitmapEx bmp = null;
        Bitmap tmp = MiscUtils.sysDecodeImageFile(filePath, scale);
        if (tmp != null) {
            bmp = BitmapEx.createBitmap(tmp);
            tmp.recycle();
        }
        if (bmp == null || bmp.isRecycled()) {
            return null;
        }
        return bmp;
    }
}
