/*
 * Single-method contract that fills a GoogleImportAudioActivity's dependencies in place.
 */
package com.pelmezo.recording2text.module.file.activity;

public interface GoogleImportAudioActivityInjector {
    void inject(GoogleImportAudioActivity googleImportAudioActivity);
}
