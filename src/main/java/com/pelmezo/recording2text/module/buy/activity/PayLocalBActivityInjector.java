/*
 * Static helpers, each storing one dependency in one field of a PayLocalBActivity. The fields must
 * be visible from this package for the direct assignments to compile. Nothing checks the
 * arguments, so a null argument becomes the field value, and calling a method again replaces the
 * earlier value.
 */
package com.pelmezo.recording2text.module.buy.activity;

import com.pelmezo.recording2text.banner.image.TagAdapter;
import com.pelmezo.recording2text.banner.image.UserCommentTagAdapter;
import com.pelmezo.recording2text.banner.image.VipOptionAdapter;
import com.pelmezo.recording2text.network.request.login.LoginModel;
import com.pelmezo.recording2text.view.dialog.DefaultTipDialog;

public final class PayLocalBActivityInjector {
  /**
   * The KeepPayModel passed as payStateListener is stored in keepPayDialogModel.
   */
  public static void injectPayStateListener(PayLocalBActivity payLocalBActivity,
      KeepPayModel payStateListener) {
    payLocalBActivity.keepPayDialogModel = payStateListener;
  }

  public static void injectLoginModel(PayLocalBActivity payLocalBActivity, LoginModel loginModel) {
    payLocalBActivity.mLoginModel = loginModel;
  }

  /**
   * Parameter names differ from the target fields. Here payTipDialog is stored in defaultTipDialog.
   */
  public static void injectPayTipDialog(PayLocalBActivity payLocalBActivity,
      DefaultTipDialog payTipDialog) {
    payLocalBActivity.defaultTipDialog = payTipDialog;
  }

  /**
   * payDialogCallback is a UserCommentTagAdapter and is stored in mUserCommentAdapter.
   */
  public static void injectPayDialogCallback(PayLocalBActivity payLocalBActivity,
      UserCommentTagAdapter payDialogCallback) {
    payLocalBActivity.mUserCommentAdapter = payDialogCallback;
  }

  /**
   * payResultCallback is stored in mVipDetailBGrildAdapter, and payNoticeCallback below is stored
   * in mVipDetailAdapter.
   */
  public static void injectPayResultCallback(PayLocalBActivity payLocalBActivity,
      TagAdapter payResultCallback) {
    payLocalBActivity.mVipDetailBGrildAdapter = payResultCallback;
  }

  public static void injectPayNoticeCallback(PayLocalBActivity payLocalBActivity,
      VipOptionAdapter payNoticeCallback) {
    payLocalBActivity.mVipDetailAdapter = payNoticeCallback;
  }

  /**
   * viewModel is the only parameter here whose name matches its target field.
   */
  public static void injectViewModel(PayLocalBActivity payLocalBActivity, PayViewModel viewModel) {
    payLocalBActivity.viewModel = viewModel;
  }
}
