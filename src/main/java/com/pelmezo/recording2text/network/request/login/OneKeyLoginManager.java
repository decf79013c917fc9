/*
 * Drives the phone-number one-key authorization through PhoneNumberAuthHelper and reports the
 * outcome on RxJava subjects. login posts to the main thread, checks that the activity is still
 * alive, configures the auth page for the requested mode, attaches the token listener and requests
 * a token. Each callback hops to the main thread, emits on authProgress and then, depending on the
 * parsed result code, emits on authResult. The loginType field is shared between startAuth and the
 * callbacks, so a result is tagged with the mode of the most recent start. release closes the page
 * and detaches the listener.
 */
package com.pelmezo.recording2text.network.request.login;

import io.reactivex.subjects.PublishSubject;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pelmezo.recording2text.auth.ErrorCodes;
import com.pelmezo.recording2text.data.enums.EnAliAuthClick;
import com.pelmezo.recording2text.network.beans.login.ali.AliAuthProgress;
import com.pelmezo.recording2text.network.beans.login.ali.AliAuthResult;
import com.pelmezo.recording2text.network.request.login.authpage.AuthPageController;
import com.pelmezo.recording2text.network.request.login.authpage.AuthPageConfigurer;
import com.pelmezo.recording2text.network.request.login.authpage.OneKeyMode;
import com.pelmezo.recording2text.thread.MainThread;
import com.pelmezo.recording2text.util.Logger;
import com.pelmezo.recording2text.util.activity.ActivityUtils;
import com.google.gson.Gson;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;

/**
 * 一键登录管理
 */
public class OneKeyLoginManager {
    /**
     * These are PublishSubjects, so they deliver only to observers already subscribed; subscribe
     * before calling login or early events are lost.
     */
    public final PublishSubject<EnAliAuthClick> oneKeyClick = PublishSubject.create();
    public final PublishSubject<EnAliAuthClick> authClick = PublishSubject.create();
    public final PublishSubject<AliAuthResult> authResult = PublishSubject.create();
    public final PublishSubject<AliAuthProgress> authProgress = PublishSubject.create();

    private TokenResultListener tokenListener = null;
    /**
     * This is overwritten by each startAuth and read by the listener when a result arrives.
     */
    private OneKeyMode loginType = OneKeyMode.OneKeyLogin;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final PhoneNumberAuthHelper authHelper;

    /**
     * tokenListener is still null when passed to getInstance. The listener built by
     * initTokenListener is attached later by startAuth through setAuthListener.
     */
    public OneKeyLoginManager(Context applicationCtx) {
        authHelper = PhoneNumberAuthHelper.getInstance(applicationCtx, tokenListener);
        initTokenListener();
    }

    /**
     * The listener is set before getLoginToken, so results of this request reach it. OneKeyLogin
     * mode uses AuthPageController with oneKeyClick; every other mode uses AuthPageConfigurer with
     * authClick.
     */
    private void startAuth(Activity activity, int timeout, OneKeyMode loginType) {
        this.loginType = loginType;

        if (loginType == OneKeyMode.OneKeyLogin) {
            new AuthPageController(authHelper, oneKeyClick).configureAuthPage(activity);
        } else {
            new AuthPageConfigurer(authHelper, authClick).setupAuthPage(activity);
        }

        authHelper.setAuthListener(tokenListener);
        authHelper.getLoginToken(activity, timeout);
    }

    /**
     * Both handlers call this first, so observers get a progress event with false before any
     * result.
     */
    private void emitProgress() {
        authProgress.onNext(new AliAuthProgress(false));
    }

    private void initTokenListener() {
        tokenListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(final String s) {
                MainThread.runOnMainThread(() -> {
                    handleSuccess(s);
                });
            }

            @Override
            public void onTokenFailed(final String s) {
                Logger.logWtf("OneKeyManager", "onTokenFailed " + s);
                MainThread.runOnMainThread(() -> {
                    handleFailure(s);
                });
            }

            //获取onTokenSuccess后执行的步骤
            private void handleSuccess(String s) {
                emitProgress();
                Logger.logWtf("OneKeyManager", "onTokenSuccess");
                TokenRet tokenResult = new Gson().fromJson(s, TokenRet.class);
                if (tokenResult != null) {
                    String resultCode = tokenResult.getCode();
                    // Code 600024 returns with no result and no release, leaving the page open.
                    if ("600024".equals(tokenResult.getCode())) {
                        return;
                    }
                    //唤起授权页成功
                    if ("600001".equals(resultCode)) {
                        Logger.logVerbose("OneKeyManager", "唤起授权页成功");
                        return;
                    }
                    //获取token成功
                    if ("600000".equals(resultCode)) {
                        Logger.logVerbose("OneKeyManager", "获取token成功");
                        // A token emits success and then releases. Code 600001 only logs, because
                        // the page is still waiting for the user.
                        emitSuccess(loginType, tokenResult);
                        release();
                    }
                }
            }

            //获取onTokenFailed后执行的步骤
            private void handleFailure(String s) {
                emitProgress();
                TokenRet tokenResult = new Gson().fromJson(s, TokenRet.class);
                if (tokenResult != null) {
                    String resultCode = tokenResult.getCode();

                    // Code 700001 is reported as a cancel. Every other code is converted by
                    // ErrorCodes.parseCode.
                    if ("700001".equals(resultCode)) {
                        emitCancel(loginType);
                    } else {
                        emitFailure(loginType, ErrorCodes.parseCode(resultCode));
                    }
                } else {
                    // When Gson yields null, failure is reported with the fixed state 9000002.
                    emitFailure(loginType, 9000002);
                }
                // Every failure path, including cancel, closes the page and detaches the listener.
                release();
            }
        };
    }

    private void checkEnvAndStart(Activity activity, OneKeyMode loginType) {
        if (ActivityUtils.isActivityAlive(activity)) {
            startAuth(activity, 5000, loginType);
        }
    }

    private void emitSuccess(OneKeyMode loginType, TokenRet model) {
        authResult.onNext(new AliAuthResult(Integer.parseInt("600000"), loginType, model));
    }

    private void emitFailure(OneKeyMode loginType, int state) {
        authResult.onNext(new AliAuthResult(state, loginType, null));
    }

    private void emitCancel(OneKeyMode loginType) {
        authResult.onNext(new AliAuthResult(Integer.parseInt("700001"), loginType, null));
    }

    /**
     * This posts to the main Looper and returns at once. If the activity is no longer alive when
     * the post runs, nothing starts and no result is emitted.
     */
    public void login(Activity activity, OneKeyMode loginType) {
        mainHandler.post(() -> {
            checkEnvAndStart(activity, loginType);
        });
    }

    public boolean isEnvAvailable() {
        return authHelper.checkEnvAvailable();
    }

    // 关闭授权页并移除监听
    public void release() {
        authHelper.hideLoginLoading();
        authHelper.quitLoginPage();
        authHelper.setAuthListener(null);
    }
}
