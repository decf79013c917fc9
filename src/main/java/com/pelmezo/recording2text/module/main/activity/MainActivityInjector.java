package com.pelmezo.recording2text.module.main.activity;

/**
 * Implemented by the component from OooOOo, which Hilt_MainActivity casts to this.
 */
public interface MainActivityInjector {
    void injectMainActivity(MainActivity mainActivity);
}
