package com.pelmezo.recording2text.factory;

import android.content.Context;

import OooOO0.OooO0OO.OooO_2;
import OooOO0o.OooO00o.oo0o0Oo;
import com.pelmezo.recording2text.settings.AppPreferences;
import com.pelmezo.recording2text.settings.UserManager;
import com.pelmezo.recording2text.module.buy.dialog.NewCouponDialog;
import com.pelmezo.recording2text.module.main.activity.MainViewModel;

public final class MainViewModelFactory implements oo0o0Oo {
  /**
   * Forwards the context, coupon dialog, preferences and user manager to createMainViewModel. The
   * argument order must match that method's signature.
   */
  public static MainViewModel provide(Context context, NewCouponDialog newCouponDialog,
      AppPreferences appPreferences, UserManager userManager) {
    MainViewModel model = ViewModelFactories.factory.createMainViewModel(context, newCouponDialog, appPreferences, userManager);
    OooO_2.OooO0Oo(model);
    return model;
  }
}
