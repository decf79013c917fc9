/*
 * Single-method contract that fills an AudioFileSelectActivity's dependencies in place.
 */
package com.pelmezo.recording2text.module.file.activity;

public interface AudioFileSelectActivityInjector {
    void inject(AudioFileSelectActivity audioFileSelectActivity);
}
