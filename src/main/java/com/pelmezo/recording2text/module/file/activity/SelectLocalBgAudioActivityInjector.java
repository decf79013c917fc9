/*
 * Single-method contract that fills a SelectLocalBgAudioActivity's dependencies in place.
 */
package com.pelmezo.recording2text.module.file.activity;

public interface SelectLocalBgAudioActivityInjector {
    void inject(SelectLocalBgAudioActivity selectLocalBgAudioActivity);
}
