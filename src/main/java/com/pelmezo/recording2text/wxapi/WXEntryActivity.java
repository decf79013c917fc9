/*
 * Receives WeChat login callbacks and turns an authorization code into an app login. onCreate and
 * onNewIntent pass the intent to the shared client from WXApiManager, which calls back onResp. A
 * successful response with a non-empty code starts loginWithCode. Its observer stores the user,
 * notifies the UI and posts use cases to UseCaseDispatcher before finishing. Network failures post
 * a failed login result; other outcomes just finish.
 */
package com.pelmezo.recording2text.wxapi;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelmezo.recording2text.broadcast.AccountBroadcaster;
import com.pelmezo.recording2text.common.UseCaseDispatcher;
import com.pelmezo.recording2text.data.usecase.UserInfoBeanUseCase;
import com.pelmezo.recording2text.data.usecase.login.WeChatLoginResultUseCase;
import com.pelmezo.recording2text.error.ApiExceptionMapper;
import com.pelmezo.recording2text.function.statistics.shence.HdSensorsExtUtil;
import com.pelmezo.recording2text.network.beans.login.LoginResultBean;
import com.pelmezo.recording2text.network.beans.login.UserinfoBean;
import com.pelmezo.recording2text.network.request.login.wechat.WechatLoginRequest;
import com.pelmezo.recording2text.settings.UserManager;
import com.pelmezo.recording2text.util.Logger;
import com.pelmezo.recording2text.util.activity.ActivityUtils;
import com.solnero.sensors.bean.HdLoginResult;
import com.solnero.sensors.bean.HdLoginType;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Set in onSubscribe and disposed as soon as a result or error arrives.
     */
    private Disposable disposable;
    /**
     * Sends the code and also owns the progress display, which onDestroy dismisses.
     */
    private final WechatLoginRequest loginApi = new WechatLoginRequest();
    private UseCaseDispatcher useCaseHandler = UseCaseDispatcher.getInstance();

    private void loginWithCode(String code) {
        loginApi.login(code)
                .subscribe(new Observer<LoginResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        // The progress display is shown only while ActivityUtils reports this
                        // activity alive.
                        if (ActivityUtils.isActivityAlive(WXEntryActivity.this)) {
                            loginApi.showProgress(WXEntryActivity.this);
                        }
                    }

                    @Override
                    public void onNext(LoginResultBean loginResultBean) {
                        // Ends the subscription after the first result, because the activity
                        // finishes below anyway.
                        if (disposable != null) {
                            disposable.dispose();
                        }

                        UserinfoBean userinfoBean = loginResultBean.getUserinfo();
                        // Login state and user info are stored before the broadcast and use cases,
                        // so anything reading UserManager on those notifications sees the new
                        // user.
                        UserManager.getInstance().setLoginState(1);
                        UserManager.getInstance().setUserInfo(userinfoBean);

                        // 通知UI
                        AccountBroadcaster.refreshLoginStatus("微信登录");
                        useCaseHandler.putUseCase(new UserInfoBeanUseCase(userinfoBean, "微信登录"));
                        // Success carries an empty message; onLoginFailed posts the same use case
                        // type with false and the mapped error text.
                        useCaseHandler.putUseCase(new WeChatLoginResultUseCase(true, ""));

                        // 埋点
                        HdSensorsExtUtil.trackLogin(
                                userinfoBean, UserManager.getInstance().getAccountName(),
                                HdLoginType.Weixin, "", HdLoginResult.Success);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (disposable != null) {
                            disposable.dispose();
                        }
                        // Maps any throwable to an API exception so the failure result always
                        // carries its message text.
                        String errorMessage = ApiExceptionMapper.INSTANCE.toApiException(e).getMessage();
                        onLoginFailed(errorMessage);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void handleWxIntent(Intent intent) {
        try {
            // handleIntent calls onReq or onResp on this activity. If register has not run,
            // getWxApi returns null, and the exception is caught below, logged, and the activity
            // finishes.
            WXApiManager.getInstance().getWxApi().handleIntent(intent, this);
        } catch (Exception e) {
            Logger.logError("WXEntryActivity", "" + e);
            finish();
        }
    }

    private void onLoginFailed(String errorMessage) {
        useCaseHandler.putUseCase(new WeChatLoginResultUseCase(false, errorMessage));
        HdSensorsExtUtil.trackLogin(
                null, "",
                HdLoginType.Weixin, "", HdLoginResult.Fail);
        finish();
    }

    private void finishAuth() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logEvent("WXEntryActivity", "onCreate");
        handleWxIntent(getIntent());
    }

    @Override
    protected void onDestroy() {
        // Runs on every exit path, including the finish calls after success, failure, a non-zero
        // errCode and handleIntent errors.
        loginApi.dismissProgress();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        PushAutoTrackHelper.onNewIntent(this, intent);
        super.onNewIntent(intent);
        Logger.logEvent("WXEntryActivity", "onNewIntent");
        handleWxIntent(intent);
    }

    @Override
    public void onReq(BaseReq req) {
        Logger.logWtf("WXEntryActivity", "onReq " + req);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // The auth response is rebuilt as a SendAuth.Resp from the extras returned by getIntent,
        // not cast from baseResp.
        Bundle bundle = getIntent().getExtras();
        SendAuth.Resp resp = new SendAuth.Resp(bundle);
        // Any errCode other than 0 finishes without posting a login result or tracking.
        if (resp.errCode == 0) {
            // 微信登录成功
            String code = resp.code;
            Logger.logWtf("WXEntryActivity", "onResp code received");
            Logger.logWtf("WXEntryActivity", "onResp transaction:" + resp.transaction);
            Logger.logWtf("WXEntryActivity", "onResp state:" + resp.state);
            Logger.logWtf("WXEntryActivity", "onResp url:" + resp.url);
            Logger.logWtf("WXEntryActivity", "onResp lang:" + resp.lang);
            Logger.logWtf("WXEntryActivity", "onResp openId:" + resp.openId);
            // A null or empty code also ends the flow with no result posted.
            if (TextUtils.isEmpty(code)) {
                finishAuth();
            } else {
                loginWithCode(code);
            }
        } else {
            finish();
        }
    }


}
