/*
 * Injects a UseCaseDispatcher into a FilesMergeAdapter by writing it straight into the adapter's
 * transientDataProvider field.
 */
package com.pelmezo.recording2text.audio.adapter;

import com.pelmezo.recording2text.common.UseCaseDispatcher;

public final class BannerBinder {
    public static void bindCallback(FilesMergeAdapter instance, UseCaseDispatcher callback) {
        instance.transientDataProvider = callback;
    }
}
