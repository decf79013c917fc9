package com.pelmezo.recording2text.module.login.activity;

import com.pelmezo.recording2text.network.request.login.LoginModel;
import com.pelmezo.recording2text.network.request.login.sms.BindAccountRequest;
import com.pelmezo.recording2text.network.request.login.sms.SafeBindAccountRequest;

/**
 * Each method assigns one field of FastBindActivity directly. Those fields must stay non-private
 * and in this package.
 */
public final class FastBindActivityInjectors {
  public static void injectLoginModelField(FastBindActivity activity, LoginModel loginModel) {
    activity.mLoginModel = loginModel;
  }

  public static void injectBindAccountReqField(FastBindActivity activity,
      BindAccountRequest bindAccountReq) {
    activity.bindAccountReq = bindAccountReq;
  }

  public static void injectBindAccountSafeReqField(FastBindActivity activity,
      SafeBindAccountRequest bindAccountSafeReq) {
    activity.bindAccountSafeReq = bindAccountSafeReq;
  }
}
