/*
 * Writes the dispatcher directly into the presenter's package-visible field. The presenter must
 * already exist, and each call replaces any earlier value.
 */
package com.pelmezo.recording2text.module.record.presenter;

import com.pelmezo.recording2text.common.UseCaseDispatcher;

/**
 * Sets the injected dependency on the presenter.
 */
public final class ViewModelInjector {

    public static void inject(
            RecognizeTaskPresenter viewModel,
            UseCaseDispatcher transientDataProvider) {
        viewModel.transientDataProvider = transientDataProvider;
    }
}
