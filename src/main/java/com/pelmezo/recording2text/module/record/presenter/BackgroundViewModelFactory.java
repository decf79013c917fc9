/*
 * Factory that builds a fresh RecognizeTaskPresenter on every get() call; nothing is cached, so
 * each caller receives its own instance.
 */
package com.pelmezo.recording2text.module.record.presenter;

import dagger.internal.Factory;

/**
 * Creates new presenter instances.
 */
public final class BackgroundViewModelFactory implements Factory<RecognizeTaskPresenter> {
    @Override
    public RecognizeTaskPresenter get() {
        return create();
    }


    public static RecognizeTaskPresenter create() {
        return new RecognizeTaskPresenter();
    }
}
