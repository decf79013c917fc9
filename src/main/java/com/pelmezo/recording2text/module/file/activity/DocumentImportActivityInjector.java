/*
 * Single-method contract that fills a DocumentImportActivity's dependencies in place.
 */
package com.pelmezo.recording2text.module.file.activity;

public interface DocumentImportActivityInjector {
    void inject(DocumentImportActivity documentImportActivity);
}
