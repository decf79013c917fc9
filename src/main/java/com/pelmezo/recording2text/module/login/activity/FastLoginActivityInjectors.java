package com.pelmezo.recording2text.module.login.activity;

import com.pelmezo.recording2text.network.request.login.LoginModel;
import com.pelmezo.recording2text.network.request.login.sms.SafeSmsLoginRequest;
import com.pelmezo.recording2text.network.request.login.sms.SmsLoginRequest;

/**
 * Each method assigns one field of FastLoginActivity directly. Those fields must stay non-private
 * and in this package.
 */
public final class FastLoginActivityInjectors {
  public static void injectLoginModelField(FastLoginActivity activity, LoginModel loginModel) {
    activity.loginModel = loginModel;
  }

  public static void injectSmsLoginReqField(FastLoginActivity activity,
      SmsLoginRequest smsLoginReq) {
    activity.smsLoginReq = smsLoginReq;
  }

  public static void injectSmsLoginSafeReqField(FastLoginActivity activity,
      SafeSmsLoginRequest smsLoginSafeReq) {
    activity.smsLoginSafeReq = smsLoginSafeReq;
  }
}
