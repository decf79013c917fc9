/*
 * Supplies a LoginModel by handing a context, a use-case dispatcher, the OneKeyLoginManager,
 * QqLoginModel, WeChatLoginRequest, AccelerateLoginRequest and BindAccelerateRequest
 * collaborators, and a ProgressDialogB to the shared ViewModelFactories object.
 */
package com.pelmezo.recording2text.factory;

import android.content.Context;

import dagger.internal.Preconditions;
import com.pelmezo.recording2text.common.UseCaseDispatcher;
import com.pelmezo.recording2text.network.request.login.AccelerateLoginRequest;
import com.pelmezo.recording2text.network.request.login.BindAccelerateRequest;
import com.pelmezo.recording2text.network.request.login.LoginModel;
import com.pelmezo.recording2text.network.request.login.OneKeyLoginManager;
import com.pelmezo.recording2text.network.request.login.qq.QqLoginModel;
import com.pelmezo.recording2text.network.request.login.wechat.WeChatLoginRequest;
import com.pelmezo.recording2text.view.progressbar.ProgressDialogB;

public final class LoginModelFactory {
  public static LoginModel provide(Context context, UseCaseDispatcher useCaseDispatcher,
      OneKeyLoginManager oneKeyLoginManager, QqLoginModel qqLoginModel,
      WeChatLoginRequest weChatLoginRequest, AccelerateLoginRequest accelerateLoginRequest,
      BindAccelerateRequest bindAccelerateRequest, ProgressDialogB progressDialogB) {
    // All eight arguments pass through unchanged and in declaration order. Nothing is cached, so
    // each call yields whatever the shared factory creates.
    LoginModel model = ViewModelFactories.INSTANCE.createLoginModel(context, useCaseDispatcher, oneKeyLoginManager, qqLoginModel, weChatLoginRequest, accelerateLoginRequest, bindAccelerateRequest, progressDialogB);
    // Throws NullPointerException on a null model, so provide never returns null.
    Preconditions.checkNotNullFromProvides(model);
    return model;
  }
}
