package com.pelmezo.recording2text.module.main.activity;

/**
 * Implemented by the component from generatedComponent(), which Hilt_ImageAlbumActivity casts to this.
 */
public interface ImageAlbumActivityInjector {
    void injectImageAlbumActivity(ImageAlbumActivity imageAlbumActivity);
}
