package com.pelmezo.recording2text.module.login.activity;

import com.pelmezo.recording2text.account.token.EditHeadImageReq;
import com.pelmezo.recording2text.account.token.EditUserBaseInfoReq;
import com.pelmezo.recording2text.account.token.EditUserNickNameUseCase;
import com.pelmezo.recording2text.account.token.UserBaseInfoUseCase;

/**
 * Each method writes one activity field directly, storing the value as given. Those fields must
 * stay non-private and in this package for these assignments to compile.
 */
public final class EditUserInfoActivityInjectors {
  public static void injectUserBaseInfoUseCaseField(EditUserInfoActivity activity,
      UserBaseInfoUseCase userBaseInfoUseCase) {
    activity.userBaseInfoReq = userBaseInfoUseCase;
  }

  public static void injectEditUserBaseInfoReqField(EditUserInfoActivity activity,
      EditUserBaseInfoReq editUserBaseInfoReq) {
    activity.editUserBaseInfoReq = editUserBaseInfoReq;
  }

  public static void injectEditUserNickNameUseCaseField(EditUserInfoActivity activity,
      EditUserNickNameUseCase editUserNickNameUseCase) {
    activity.editUserNickNameReq = editUserNickNameUseCase;
  }

  public static void injectEditHeadImageReqField(EditUserInfoActivity activity,
      EditHeadImageReq editHeadImageReq) {
    activity.editHeadImageReq = editHeadImageReq;
  }
}
