/*
 * Supplies a PayViewModel that the shared ViewModelFactories object builds from a context and a
 * BuyPayViewModel, and throws NullPointerException if the result is null.
 */
package com.pelmezo.recording2text.factory;

import android.content.Context;

import dagger.internal.Preconditions;
import com.pelmezo.recording2text.module.buy.activity.BuyPayViewModel;
import com.pelmezo.recording2text.module.buy.activity.PayViewModel;

public final class PayViewModelFactory {
  public static PayViewModel provide(Context context, BuyPayViewModel buyAiViewModel) {
    PayViewModel model = ViewModelFactories.INSTANCE.createPayViewModel(context, buyAiViewModel);
    Preconditions.checkNotNullFromProvides(model);
    return model;
  }
}
