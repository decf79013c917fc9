/*
 * Single-method contract that fills an ImportAudioActivity's dependencies in place.
 */
package com.pelmezo.recording2text.module.file.activity;

public interface ImportAudioActivityInjector {
    void inject(ImportAudioActivity importAudioActivity);
}
