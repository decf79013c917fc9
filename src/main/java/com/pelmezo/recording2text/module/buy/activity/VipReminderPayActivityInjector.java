/*
 * Static setters that fill six fields of a VipReminderPayActivity, one per method, with a
 * KeepPayModel, LoginModel, DefaultTipDialog, UserCommentAdapter, PayViewModel or
 * VipDetailAdapter. Each writes its argument directly with no null check, and repeated calls
 * overwrite, so the last value passed wins.
 */
package com.pelmezo.recording2text.module.buy.activity;

import com.pelmezo.recording2text.banner.image.UserCommentAdapter;
import com.pelmezo.recording2text.banner.image.VipDetailAdapter;
import com.pelmezo.recording2text.network.request.login.LoginModel;
import com.pelmezo.recording2text.view.dialog.DefaultTipDialog;

public final class VipReminderPayActivityInjector {
    public static void injectVipDialogInjector(VipReminderPayActivity activity, KeepPayModel model) {
        activity.keepPayDialogModel = model;
    }

    public static void injectLoginModel(VipReminderPayActivity activity, LoginModel model) {
        activity.mLoginModel = model;
    }

    public static void injectVipDialog(VipReminderPayActivity activity, DefaultTipDialog dialog) {
        activity.payDialog = dialog;
    }

    /**
     * Despite the method name, this sets payNavigator.
     */
    public static void injectDialogHandler(VipReminderPayActivity activity, UserCommentAdapter adapter) {
        activity.payNavigator = adapter;
    }

    public static void injectPayViewModel(VipReminderPayActivity activity, PayViewModel model) {
        activity.viewModel = model;
    }

    public static void injectActivityDelegate(VipReminderPayActivity activity, VipDetailAdapter adapter) {
        // The VipDetailAdapter is stored in payTracker, whatever the method name suggests.
        activity.payTracker = adapter;
    }
}
