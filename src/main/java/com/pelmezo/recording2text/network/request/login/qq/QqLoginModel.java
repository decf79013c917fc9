/*
 * Runs QQ login in two steps and reports every outcome on one PublishSubject. requestLogin starts
 * the Tencent SDK. loginListener takes the token and openid, stores them on the Tencent instance
 * and asks for the QQ profile. The profile comes back through handler, which saves nickname and
 * avatar and then calls authorQQAction to log in to the app server with openid and nickname. The
 * hosting activity must forward onActivityResult so the SDK can reach loginListener. Success,
 * failure and cancel all arrive as LoginModelResultUseCase items on getResultObservable. openId is
 * written by the listener and read later by the handler.
 */
package com.pelmezo.recording2text.network.request.login.qq;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.broadcast.AccountBroadcaster;
import com.pelmezo.recording2text.error.ApiExceptionMapper;
import com.pelmezo.recording2text.error.BaseApiException;
import com.pelmezo.recording2text.error.ServerApiException;
import com.pelmezo.recording2text.feature.json.JsonUtils;
import com.pelmezo.recording2text.login.callback.HandlerUiListener;
import com.pelmezo.recording2text.settings.UserManager;
import com.pelmezo.recording2text.data.enums.EnResultType;
import com.pelmezo.recording2text.data.usecase.login.LoginModelResultUseCase;
import com.pelmezo.recording2text.function.statistics.shence.HdSensorsExtUtil;
import com.pelmezo.recording2text.network.beans.login.LoginResultBean;
import com.pelmezo.recording2text.network.beans.login.UserinfoBean;
import com.pelmezo.recording2text.util.Logger;
import com.pelmezo.recording2text.util.ResourceUtils;
import com.pelmezo.recording2text.util.activity.PackageCheckKt;
import com.solnero.sensors.bean.HdLoginResult;
import com.solnero.sensors.bean.HdLoginType;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * QQ登录
 */
public class QqLoginModel {


    /**
     * Used for the QQ install check, cast to Activity in requestLogin, and passed to UserInfo, so
     * it must be an Activity.
     */
    private final Context context;

    /**
     * 用户信息
     */
    private UserInfo userInfo = null;

    private Tencent tencent;

    /**
     * QQ登录请求
     */
    private QqLoginRequest api;

    /**
     * 第一次认证授权时获取的openid
     */
    private String openId;

    /**
     * A PublishSubject only delivers to current subscribers, so callers must subscribe before
     * requestLogin or they miss the result.
     */
    private final PublishSubject<LoginModelResultUseCase> resultSubject = PublishSubject.create();

    /**
     * The Tencent instance is built once with the application context and reused for every login
     * attempt.
     */
    public QqLoginModel(Context context) {
        this.context = context;

        tencent = Tencent.createInstance(
                "QQ_APP_ID", context.getApplicationContext());

    }

    /**
     * QQ第一次认证授权后进行第二次授权
     */
    private void authorQQAction(String openId, String nickname) {
        Logger.logWtf("QQLoginModel", "authorQQAction " + openId);
        // The request object is created on first use and reused for later logins.
        if (api == null){
            api = new QqLoginRequest();
        }
        api.loginByQq(openId,nickname).subscribe(new Observer<LoginResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Kept so onNext and onError can dispose the subscription once the single server
                // result has arrived.
                disposable = d;
            }

            @Override
            public void onNext(LoginResultBean message) {

                if (disposable != null){
                    disposable.dispose();
                }
                final UserinfoBean userinfo = message.getUserinfo();

                // Login state 1 and the user info are stored before the broadcast and the success
                // event, so anything reacting to them reads the new user.
                UserManager.getInstance().setLoginState(1);
                UserManager.getInstance().setUserInfo(userinfo);

                AccountBroadcaster.refreshLoginStatus("QQ登录");

                HdSensorsExtUtil.trackLogin(userinfo, UserManager.getInstance().getAccountName(), HdLoginType.QQ,"",HdLoginResult.Success);

                // Success carries code 10000 (parsed from "10000") inside a ServerApiException
                // with an empty message.
                resultSubject.onNext(new LoginModelResultUseCase(EnResultType.SUCCESS,
                        new ServerApiException("", Integer.parseInt("10000"))));
            }

            @Override
            public void onError(Throwable e) {
                if (disposable != null){
                    disposable.dispose();
                }
                // Any network or parse throwable is mapped to a BaseApiException and reported as
                // FAIL.
                failWithError(ApiExceptionMapper.INSTANCE.toApiException(e));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private Disposable disposable;

    /**
     * A cancel emits CANCEL with code 9000000 and, unlike failures, records no tracking event.
     */
    private void cancelLogin() {
        Logger.logWtf("QQLoginModel", "requestQQLoginModelCancel ");
        resultSubject.onNext(new LoginModelResultUseCase(EnResultType.CANCEL, new ServerApiException("", 9000000)));
    }

    private void failWithMessage(String message, int code) {
        failWithError(new BaseApiException(message, code));
    }

    /**
     * Every failure path ends here: it logs, tracks a failed QQ login with no user info, and emits
     * FAIL with the given exception.
     */
    private void failWithError(BaseApiException e) {
        Logger.logWtf("QQLoginModel", "requestQQLoginModelFail " + e.getMessage());
        HdSensorsExtUtil.trackLogin(null, "", HdLoginType.QQ,"",HdLoginResult.Fail);
        resultSubject.onNext(new LoginModelResultUseCase(EnResultType.FAIL, e));
    }

    public PublishSubject<LoginModelResultUseCase> getResultObservable() {
        return resultSubject;
    }

    /**
     * If QQ is not installed, it fails at once with code -5200002 and a localized message.
     * Otherwise the SDK opens with scope "all".
     */
    public void requestLogin() {
        Logger.logWtf("QQLoginModel", "requestLogin ");
        if (PackageCheckKt.isQqInstalled(context)) {
            tencent.login((Activity) context, "all", loginListener);
        } else {
            failWithMessage(ResourceUtils.getStringById(R.string.login_plreso_dialog_no_install_qq),
                    -5200002);
        }
    }


    /**
     * First step: it receives the SDK's authorization result, either directly or through
     * onActivityResult.
     */
    private final IUiListener loginListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            JSONObject jsonResponse = (JSONObject) response;
            // getString throws when a key is absent; that lands in the catch and becomes a failure
            // with code 10000001.
            try {
                String token = jsonResponse.getString("access_token");
                String expires = jsonResponse.getString("expires_in");
                openId = jsonResponse.getString("openid");
                // An empty openid stops the flow with code 9000002 before anything is set on the
                // Tencent instance.
                if (TextUtils.isEmpty(openId)) {
                    failWithMessage("openId is null", 9000002);
                    return;
                }
                // Token and expiry are applied only when all three values are non-empty; openid
                // was already checked above.
                if (!(TextUtils.isEmpty(token) || TextUtils.isEmpty(expires) || TextUtils.isEmpty(openId))) {
                    tencent.setAccessToken(token, expires);
                    tencent.setOpenId(openId);
                }
                // Second step: the profile request reports back through HandlerUiListener, which
                // posts a message to handler.
                userInfo = new UserInfo(context, tencent.getQQToken());
                userInfo.getUserInfo(new HandlerUiListener(handler));
            } catch (Exception e) {
                Logger.logInfo("QQLoginModel", "onComplete " + e.getMessage());
                failWithMessage(e.getMessage(), 10000001);
            }
        }

        @Override
        public void onError(UiError e) {
            Logger.logInfo("QQLoginModel", "onError " + e.errorMessage);
            // SDK errors become failures with code 10000001 and the SDK's error message.
            failWithMessage(e.errorMessage, 10000001);
        }

        @Override
        public void onCancel() {
            Logger.logInfo("QQLoginModel", "onCancel ");
            cancelLogin();
        }

        @Override
        public void onWarning(int code) {
            Logger.logInfo("QQLoginModel", "onWarning " + code);
            // Warnings are not ignored; each one ends the login as a failure with code 9000002.
            failWithMessage("onWarning " + code, 9000002);
        }
    };

    /**
     * The no-argument Handler binds to the looper of the thread that builds this model, so the
     * model has to be created on a looper thread such as the main thread.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // What 2 is treated as a cancel, 1 as a UiError and 0 as the profile JSON.
                case 2:
                    cancelLogin();
                    break;
                case 1:
                    UiError error = (UiError) msg.obj;
                    Logger.logWtf("QQLoginModel", "errorMsg:" + error.errorMessage + "errorDetail:" + error.errorDetail);
                    // The failure message joins the fixed text with the SDK error code. For
                    // example, error code 100 gives "请求QQ授权失败100".
                    failWithError(new BaseApiException("请求QQ授权失败" + error.errorCode, 10000001));
                    break;
                case 0:
                    Logger.logWtf("QQLoginModel",  "ON_COMPLETE :");
                    JSONObject result = (JSONObject) msg.obj;
                    // optString is used, so a missing nickname or avatar does not stop the login.
                    String nickName = JsonUtils.optString(result, "nickname");
                    String headUrl = JsonUtils.optString(result, "figureurl_qq_2");
                    UserManager.getInstance().setNickName(nickName);
                    UserManager.getInstance().setHeadUrl(headUrl);
                    // Uses the openid saved by loginListener in the first step.
                    authorQQAction(openId,nickName);
                    break;
            }
        }
    };

    public void onActivityResult(int requestCode,int resultCode,Intent results){
        Logger.logWtf("QQLoginModel", "onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode +" data:"+results);
        // Only request code 11101 is handed to the SDK; any other result is just logged.
        if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, results, loginListener);
        }
    }

}
