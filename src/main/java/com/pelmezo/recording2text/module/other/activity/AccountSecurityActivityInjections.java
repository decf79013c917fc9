package com.pelmezo.recording2text.module.other.activity;

import com.pelmezo.recording2text.network.request.VipInfoRequest;
import com.pelmezo.recording2text.network.request.login.LoginModel;

// Assigns injected dependencies to the fields of AccountSecurityActivity.
public final class AccountSecurityActivityInjections {
    /**
     * Assigns the field directly, so mLoginModel must stay accessible from this package.
     */
    public static void injectLoginModel(AccountSecurityActivity activity, LoginModel model) {
        activity.mLoginModel = model;
    }

    /**
     * No null check is made; a null accountInfo is stored as is.
     */
    public static void injectAccountInfo(AccountSecurityActivity activity, VipInfoRequest accountInfo) {
        activity.vipInfoRequest = accountInfo;
    }
}
