package com.pelmezo.recording2text.factory;

import com.pelmezo.recording2text.module.buy.dialog.VipReminderBDialog;
import com.pelmezo.recording2text.module.buy.dialog.VipReminderViewModel;

/**
 * Builds the B reminder dialog from the given VipReminderViewModel through ViewFactory.
 */
public final class VipReminderBDialogFactory implements OooOO0o.OooO00o.oo0o0Oo {
  public static VipReminderBDialog create(ViewFactory module, VipReminderViewModel viewModel) {
    VipReminderBDialog dialog = module.createVipReminderBDialog(viewModel);
    OooOO0.OooO0OO.OooO_2.OooO0Oo(dialog);
    return dialog;
  }
}
