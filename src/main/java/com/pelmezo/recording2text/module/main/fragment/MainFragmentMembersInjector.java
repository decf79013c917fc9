/*
 * Static setters that write each injected value straight into a non-private MainFragment field,
 * replacing any earlier value with no null check.
 */
package com.pelmezo.recording2text.module.main.fragment;

import com.pelmezo.recording2text.settings.AppPreferences;
import com.pelmezo.recording2text.settings.UserManager;
import com.pelmezo.recording2text.common.UseCaseDispatcher;
import com.pelmezo.recording2text.view.dialog.DefaultTipDialog;
import com.pelmezo.recording2text.module.buy.dialog.VipReminderDialogHost;

public final class MainFragmentMembersInjector {
    public static void setDefaultTipDialog(MainFragment $this, DefaultTipDialog defaultTipDialog) {
        $this.mDefaultTipDialog = defaultTipDialog;
    }

    /**
     * AppPreferences goes to profileApp and, in the next setter, UserManager goes to
     * profileUserInfo; FileFragment's setters use the same field names.
     */
    public static void setProfileApp(MainFragment $this, AppPreferences appPreferences) {
        $this.profileApp = appPreferences;
    }

    public static void setProfileUserInfo(MainFragment $this, UserManager userManager) {
        $this.profileUserInfo = userManager;
    }

    /**
     * UseCaseDispatcher is stored as transientDataProvider.
     */
    public static void setTransientDataProvider(MainFragment $this, UseCaseDispatcher useCaseDispatcher) {
        $this.transientDataProvider = useCaseDispatcher;
    }

    /**
     * Takes a VipReminderDialogHost but stores it in vipReminderDialogManager.
     */
    public static void setVipReminderDialogManager(MainFragment $this, VipReminderDialogHost vipReminderDialogHost) {
        $this.vipReminderDialogManager = vipReminderDialogHost;
    }
}
