/*
 * Cast target for the dialog's Hilt component; injectMembers runs on first attach.
 */
package com.pelmezo.recording2text.module.buy.dialog;

public interface VipReminderBDialogMembersInjector {
    void injectMembers(VipReminderBDialog dialog);
}
