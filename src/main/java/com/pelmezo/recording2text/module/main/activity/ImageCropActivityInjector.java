package com.pelmezo.recording2text.module.main.activity;

/**
 * Implemented by the component from generatedComponent(), which Hilt_ImageCropActivity casts to this.
 */
public interface ImageCropActivityInjector {
    void injectImageCropActivity(ImageCropActivity imageCropActivity);
}
