package com.pelmezo.recording2text.factory;

import com.pelmezo.recording2text.module.buy.dialog.VipReminderADialog;
import com.pelmezo.recording2text.module.buy.dialog.VipReminderViewModel;

/**
 * Builds the A reminder dialog from the given VipReminderViewModel through ViewFactory.
 */
public final class VipReminderADialogFactory implements OooOO0o.OooO00o.oo0o0Oo {
  public static VipReminderADialog create(ViewFactory module, VipReminderViewModel viewModel) {
    VipReminderADialog dialog = module.createVipReminderADialog(viewModel);
    OooOO0.OooO0OO.OooO_2.OooO0Oo(dialog);
    return dialog;
  }
}
