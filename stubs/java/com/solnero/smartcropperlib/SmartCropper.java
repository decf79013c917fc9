package com.solnero.smartcropperlib;

import android.content.Context;

/**
 * Stand-in for the SmartCropper SDK (native edge detection of documents in photos, with its
 * bundled model), which no registry serves. It loads no detector here; the crop screen keeps its
 * full-image default.
 */
public final class SmartCropper {
    private SmartCropper() {
    }

    public static void buildImageDetector(Context context) {
    }
}
