/*
 * Returns the fully qualified name of ImageCropViewModel as a fixed string.
 */
package com.pelmezo.recording2text.module.main.activity;

public final class ImageCropViewModelName {
    public static String getClassName() {
        return "com.pelmezo.recording2text.module.main.activity.ImageCropViewModel";
    }
}
