/*
 * Bridges the WeChat SDK login flow to the app. The constructor subscribes once to
 * WeChatLoginResultUseCase through the dispatcher and republishes each result on loginResult.
 * startWeChatLogin sends the auth request after checking network and install state. Callers should
 * subscribe to loginResult before starting login, because a PublishSubject does not replay earlier
 * results, and should call dispose to drop the dispatcher subscription.
 */
package com.pelmezo.recording2text.network.request.login.wechat;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.disposables.Disposable;
import android.content.Context;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.common.UseCaseDispatcher;
import com.pelmezo.recording2text.data.usecase.login.WeChatLoginResultUseCase;
import com.pelmezo.recording2text.util.activity.PackageCheckKt;
import com.pelmezo.recording2text.net.NetworkUtils;
import com.pelmezo.recording2text.view.toast.HdToastManager;
import com.pelmezo.recording2text.wxapi.WXApiManager;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class WeChatLoginRequest {

    public final PublishSubject<WeChatLoginResultUseCase> loginResult = PublishSubject.create();


    private final Disposable subscription;
    private final Context appContext;


    public WeChatLoginRequest(Context appContext, UseCaseDispatcher useCaseDispatcher) {
        this.appContext = appContext;
        this.subscription = useCaseDispatcher
                .observeUseCaseOnce(WeChatLoginResultUseCase.class)
                .subscribe(this::onLoginResult);
    }


    /**
     * Forwards the dispatcher's result unchanged to whoever is subscribed to loginResult at that
     * moment.
     */
    private void onLoginResult(WeChatLoginResultUseCase useCase) throws Exception {
        loginResult.onNext(useCase);
    }


    public void dispose() {
        subscription.dispose();
    }


    public void startWeChatLogin() {
        // Each failed check shows a toast and returns without sending any request, so loginResult
        // emits nothing in that case.
        if (!NetworkUtils.checkNetworkAvailable(appContext)) {
            HdToastManager.showToastRes(R.string.net_error_check);
            return;
        }

        //check wechat install
        if (!PackageCheckKt.isWeChatInstalled(appContext)) {
            HdToastManager.showToastRes(R.string.wxtoast_check_install);
            return;
        }

        SendAuth.Req req = new SendAuth.Req();
        // The scope asks WeChat for user-profile access, and the state value is sent along with
        // the auth request.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        IWXAPI api = WXApiManager.getInstance().register(appContext, "YOUR_WECHAT_APP_ID");
        api.sendReq(req);
    }


}
