package com.pelmezo.recording2text.module.record.presenter;

import provider.component.FactoryInterface;

/**
 * Creates new presenter instances.
 */
public final class BackgroundViewModelFactory implements FactoryInterface {

    /**
     * Returns a new presenter each call. Its dispatcher is set separately by ViewModelInjector.
     */
    public static RecognizeTaskPresenter create() {
        return new RecognizeTaskPresenter();
    }
}
