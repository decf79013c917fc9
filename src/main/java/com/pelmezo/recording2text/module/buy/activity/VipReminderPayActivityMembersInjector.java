/*
 * Single-method contract whose injectMembers receives a VipReminderPayActivity instance.
 */
package com.pelmezo.recording2text.module.buy.activity;

public interface VipReminderPayActivityMembersInjector {
    void injectMembers(VipReminderPayActivity activity);
}
