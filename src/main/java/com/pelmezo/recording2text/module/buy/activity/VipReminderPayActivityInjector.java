package com.pelmezo.recording2text.module.buy.activity;

import com.pelmezo.recording2text.banner.image.UserCommentAdapter;
import com.pelmezo.recording2text.banner.image.VipDetailAdapter;
import com.pelmezo.recording2text.network.request.login.LoginModel;
import com.pelmezo.recording2text.view.dialog.PayDialog;

/**
 * Static setters that write straight into the activity's fields. Each call overwrites the previous
 * value, and null is stored without any check.
 */
public final class VipReminderPayActivityInjector {
    public static void injectVipDialogInjector(VipReminderPayActivity activity, KeepPayDialogModel model) {
        activity.keepPayDialogModel = model;
    }

    public static void injectLoginModel(VipReminderPayActivity activity, LoginModel model) {
        activity.loginModel = model;
    }

    public static void injectVipDialog(VipReminderPayActivity activity, PayDialog dialog) {
        activity.payDialog = dialog;
    }

    /**
     * Despite the method name, this sets userCommentAdapter.
     */
    public static void injectDialogHandler(VipReminderPayActivity activity, UserCommentAdapter adapter) {
        activity.userCommentAdapter = adapter;
    }

    public static void injectPayViewModel(VipReminderPayActivity activity, PayViewModel model) {
        activity.viewModel = model;
    }

    public static void injectActivityDelegate(VipReminderPayActivity activity, VipDetailAdapter adapter) {
        activity.vipDetailAdapter = adapter;
    }
}
