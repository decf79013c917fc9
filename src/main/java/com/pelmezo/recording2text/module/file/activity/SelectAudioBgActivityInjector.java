/*
 * Single-method contract that fills a SelectAudioBgActivity's dependencies in place.
 */
package com.pelmezo.recording2text.module.file.activity;

public interface SelectAudioBgActivityInjector {
    void inject(SelectAudioBgActivity selectAudioBgActivity);
}
