package com.pelmezo.recording2text.factory;

import com.pelmezo.recording2text.module.buy.dialog.VipReminderADialog;
import com.pelmezo.recording2text.module.buy.dialog.VipReminderBDialog;
import com.pelmezo.recording2text.module.buy.dialog.VipReminderDialogHost;

/**
 * Builds the VipReminderDialogHost from both reminder dialogs, so the A and B dialogs must exist
 * first.
 */
public final class VipDialogCoordinatorFactory implements OooOO0o.OooO00o.oo0o0Oo {
  public static VipReminderDialogHost create(ViewFactory module, VipReminderADialog aDialog,
      VipReminderBDialog bDialog) {
    VipReminderDialogHost host = module.createVipDialogManager(aDialog, bDialog);
    OooOO0.OooO0OO.OooO_2.OooO0Oo(host);
    return host;
  }
}
