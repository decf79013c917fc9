/*
 * Combines the A and B VIP reminder dialogs into one VipReminderDialogHost via the module's
 * createVipDialogManager. Those dialogs are the types that VipReminderADialogFactory and
 * VipReminderBDialogFactory return. A null host throws a NullPointerException.
 */
package com.pelmezo.recording2text.factory;

import dagger.internal.Preconditions;
import com.pelmezo.recording2text.module.buy.dialog.VipReminderADialog;
import com.pelmezo.recording2text.module.buy.dialog.VipReminderBDialog;
import com.pelmezo.recording2text.module.buy.dialog.VipReminderDialogHost;

public final class VipDialogCoordinatorFactory {
  public static VipReminderDialogHost create(ViewFactory module, VipReminderADialog aDialog,
      VipReminderBDialog bDialog) {
    VipReminderDialogHost host = module.createVipDialogManager(aDialog, bDialog);
    Preconditions.checkNotNullFromProvides(host);
    return host;
  }
}
