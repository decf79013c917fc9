/*
 * Static helpers that assign dependencies directly to PayLocalCActivity fields, one field per
 * method, with no checks; calling a method again overwrites the field. Unlike the
 * PayLocalBActivity helpers there are no VIP adapter setters, and the field names drop the m
 * prefix.
 */
package com.pelmezo.recording2text.module.buy.activity;

import com.pelmezo.recording2text.banner.image.UserCommentTagAdapter;
import com.pelmezo.recording2text.network.request.login.LoginModel;
import com.pelmezo.recording2text.view.dialog.DefaultTipDialog;

public final class PayLocalCActivityInjector {
  public static void injectPayStateListener(PayLocalCActivity payLocalCActivity,
      KeepPayModel payStateListener) {
    payLocalCActivity.keepPayDialogModel = payStateListener;
  }

  public static void injectLoginModel(PayLocalCActivity payLocalCActivity, LoginModel loginModel) {
    payLocalCActivity.loginModel = loginModel;
  }

  /**
   * The DefaultTipDialog passed as payTipDialog is stored in commonDialog.
   */
  public static void injectPayTipDialog(PayLocalCActivity payLocalCActivity,
      DefaultTipDialog payTipDialog) {
    payLocalCActivity.commonDialog = payTipDialog;
  }

  public static void injectPayDialogCallback(PayLocalCActivity payLocalCActivity,
      UserCommentTagAdapter payDialogCallback) {
    payLocalCActivity.userCommentAdapter = payDialogCallback;
  }

  public static void injectViewModel(PayLocalCActivity payLocalCActivity, PayViewModel viewModel) {
    payLocalCActivity.viewModel = viewModel;
  }
}
