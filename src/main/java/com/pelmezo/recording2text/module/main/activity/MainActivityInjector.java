package com.pelmezo.recording2text.module.main.activity;

/**
 * Implemented by the component from generatedComponent(), which Hilt_MainActivity casts to this.
 */
public interface MainActivityInjector {
    void injectMainActivity(MainActivity mainActivity);
}
