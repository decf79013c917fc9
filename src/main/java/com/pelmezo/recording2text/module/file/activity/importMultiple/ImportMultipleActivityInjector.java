package com.pelmezo.recording2text.module.file.activity.importMultiple;

/**
 * The object returned by generatedComponent() must implement this, or the cast in
 * Hilt_ImportMultipleActivity.inject throws ClassCastException.
 */
public interface ImportMultipleActivityInjector {
    void injectImportMultipleActivity(ImportMultipleActivity importMultipleActivity);
}
