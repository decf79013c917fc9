/*
 * Builds a VipReminderADialog around the given VipReminderViewModel through the ViewFactory
 * module. It throws a NullPointerException if the module returns null.
 */
package com.pelmezo.recording2text.factory;

import dagger.internal.Preconditions;
import com.pelmezo.recording2text.module.buy.dialog.VipReminderADialog;
import com.pelmezo.recording2text.module.buy.dialog.VipReminderViewModel;

public final class VipReminderADialogFactory {
  public static VipReminderADialog create(ViewFactory module, VipReminderViewModel viewModel) {
    VipReminderADialog dialog = module.createVipReminderADialog(viewModel);
    Preconditions.checkNotNullFromProvides(dialog);
    return dialog;
  }
}
