/*
 * Static setters that fill six fields of a PayLocalActivity, one per method, with a KeepPayModel,
 * LoginModel, DefaultTipDialog, UserCommentAdapter, PayViewModel or VipDetailAdapter. Each writes
 * its argument straight into the activity with no null check, so a null argument leaves that field
 * null. The calls share no state and may come in any order.
 */
package com.pelmezo.recording2text.module.buy.activity;

import com.pelmezo.recording2text.banner.image.UserCommentAdapter;
import com.pelmezo.recording2text.banner.image.VipDetailAdapter;
import com.pelmezo.recording2text.network.request.login.LoginModel;
import com.pelmezo.recording2text.view.dialog.DefaultTipDialog;

public final class PayLocalActivityInjector {
    public static void injectVipDialogInjector(PayLocalActivity activity, KeepPayModel model) {
        activity.keepPayDialogModel = model;
    }

    public static void injectLoginModel(PayLocalActivity activity, LoginModel model) {
        activity.mLoginModel = model;
    }

    public static void injectVipDialog(PayLocalActivity activity, DefaultTipDialog dialog) {
        activity.payDialog = dialog;
    }

    /**
     * Despite the method name, this sets mUserCommentAdapter.
     */
    public static void injectDialogHandler(PayLocalActivity activity, UserCommentAdapter adapter) {
        activity.mUserCommentAdapter = adapter;
    }

    public static void injectPayViewModel(PayLocalActivity activity, PayViewModel model) {
        activity.viewModel = model;
    }

    public static void injectActivityDelegate(PayLocalActivity activity, VipDetailAdapter adapter) {
        // The VipDetailAdapter is stored in commentBinderHelper, and a second call replaces the
        // earlier value.
        activity.commentBinderHelper = adapter;
    }
}
