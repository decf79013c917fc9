/*
 * Single-method contract that fills a SoundEffectActivity's dependencies in place.
 */
package com.pelmezo.recording2text.module.file.activity;

public interface SoundEffectActivityInjector {
    void inject(SoundEffectActivity soundEffectActivity);
}
