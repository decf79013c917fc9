package com.pelmezo.recording2text.factory;

import android.content.Context;

import OooOO0.OooO0OO.OooO_2;
import OooOO0o.OooO00o.oo0o0Oo;
import com.pelmezo.recording2text.module.buy.activity.BuyPayViewModel;
import com.pelmezo.recording2text.module.buy.activity.PayViewModel;

public final class PayViewModelFactory implements oo0o0Oo {
  /**
   * The BuyPayViewModel argument goes unchanged, together with the context, to createPayViewModel.
   */
  public static PayViewModel provide(Context context, BuyPayViewModel buyAiViewModel) {
    PayViewModel model = ViewModelFactories.factory.createPayViewModel(context, buyAiViewModel);
    OooO_2.OooO0Oo(model);
    return model;
  }
}
