package com.pelmezo.recording2text.module.main.activity;

public final class ImageAlbumViewModelNames {

    /**
     * Returns the fully qualified class name of the image album view model.
     */
    public static String getClassName() {
        // Must match the view model's package and class name exactly, since a string is never
        // checked against the class.
        return "com.pelmezo.recording2text.module.main.activity.ImageAlbumViewModel";
    }
}
