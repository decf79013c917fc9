/*
 * Builds a VipReminderBDialog around the given VipReminderViewModel through the ViewFactory
 * module. It throws a NullPointerException if the module returns null.
 */
package com.pelmezo.recording2text.factory;

import dagger.internal.Preconditions;
import com.pelmezo.recording2text.module.buy.dialog.VipReminderBDialog;
import com.pelmezo.recording2text.module.buy.dialog.VipReminderViewModel;

public final class VipReminderBDialogFactory {
  public static VipReminderBDialog create(ViewFactory module, VipReminderViewModel viewModel) {
    VipReminderBDialog dialog = module.createVipReminderBDialog(viewModel);
    Preconditions.checkNotNullFromProvides(dialog);
    return dialog;
  }
}
