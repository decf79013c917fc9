/*
 * Supplies a MainViewModel by forwarding a context, a NewCouponDialog, the AppPreferences and the
 * UserManager unchanged to the shared ViewModelFactories object.
 */
package com.pelmezo.recording2text.factory;

import android.content.Context;

import dagger.internal.Preconditions;
import com.pelmezo.recording2text.settings.AppPreferences;
import com.pelmezo.recording2text.settings.UserManager;
import com.pelmezo.recording2text.module.buy.dialog.NewCouponDialog;
import com.pelmezo.recording2text.module.main.activity.MainViewModel;

public final class MainViewModelFactory {
  public static MainViewModel provide(Context context, NewCouponDialog newCouponDialog,
      AppPreferences appPreferences, UserManager userManager) {
    MainViewModel model = ViewModelFactories.INSTANCE.createMainViewModel(context, newCouponDialog, appPreferences, userManager);
    // Throws NullPointerException if the shared factory returns null, so a returned view model is
    // never null.
    Preconditions.checkNotNullFromProvides(model);
    return model;
  }
}
