/*
 * Fetches credentials for the Tx service and announces the result in two ways: as a
 * TxTokenResultCase posted to the UseCaseDispatcher, and through an optional TxTokenCallback.
 * requestAccessToken builds a signed body and posts it. parseTxToken parses the reply on the io
 * scheduler, and onNext checks the code and token on the main thread. Valid credentials are stored
 * in TokenManager before anyone is notified. The request subscribes itself and returns no
 * Disposable.
 */
package com.pelmezo.recording2text.network.translate;

import io.reactivex.Observable;
import io.reactivex.Observer;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import android.text.TextUtils;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.settings.AppPreferences;
import com.pelmezo.recording2text.settings.UserManager;
import com.pelmezo.recording2text.common.UseCaseDispatcher;
import com.pelmezo.recording2text.data.usecase.request.TxTokenResultCase;
import com.pelmezo.recording2text.auth.TokenManager;
import com.pelmezo.recording2text.error2.RetryWithDelay;
import com.pelmezo.recording2text.net.RetrofitProvider;
import com.pelmezo.recording2text.net.SignUtils;
import com.pelmezo.recording2text.util.hash.Md5Util;
import com.pelmezo.recording2text.request.RequestBase;
import com.pelmezo.recording2text.network.beans.translate.TxAccessTokenBean;
import com.pelmezo.recording2text.util.Logger;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class TxAccessTokenRequest extends RequestBase {

    /**
     * onTxTokenSuccess is called only after the credentials have been stored in TokenManager.
     * onTxTokenError receives a string resource text that can be shown to the user.
     */
    public interface TxTokenCallback {
        void onTxTokenSuccess(TxAccessTokenBean responseBean);

        void onTxTokenError(String message);
    }

    private interface TxAccessTokenService {
        @POST("api/v4/gettencentststoken")
        Observable<String> requestToken(@Body RequestBody body);
    }

    private final UseCaseDispatcher rxBus;
    /**
     * A weak reference keeps the request from holding its caller alive. If the caller has been
     * collected, only the dispatcher event is sent.
     */
    private final WeakReference<TxTokenCallback> callbackRef;

    public TxAccessTokenRequest(TxTokenCallback callback) {
        this.rxBus = UseCaseDispatcher.getInstance();
        this.callbackRef = new WeakReference<>(callback);
    }

    /**
     * Runs inside map, so a Gson parse failure becomes a stream error that retryWhen, and after it
     * onError, handles.
     */
    private TxAccessTokenBean parseTxToken(String json) throws Exception {
        // the response carries the credentials, so only the event is logged
        Logger.logTrace("TxAccessTokenRequest", "requestTxAccessToken onNext");
        Gson gson = new Gson();
        TxAccessTokenBean responseBody = gson.fromJson(json, TxAccessTokenBean.class);

        return responseBody;
    }

    /**
     * Unlike the Ali request, this one adds usertoken when a user is logged in. Signing happens
     * after all fields are in place, so the token is covered by datasign, which is appended last.
     */
    private RequestBody buildRequestBody() {
        Map<String, Object> queryParams = new LinkedHashMap<>();
        queryParams.put("deviceid", AppPreferences.getInstance().getUuid());
        queryParams.put("timestamp", TokenManager.getInstance().getServerTimeSeconds());
        queryParams.put("productinfo", "7C47BBA642822DB8D9459F41F4223E8782928E73AEBB68FC47767A49FDC0DEC266D1AFFAC34EDB52");
        if (UserManager.getInstance().isLoggedIn()) {
            queryParams.put("usertoken", UserManager.getInstance().getUserInfo().getUsertoken());
        }
        String md5Data = SignUtils.sign(queryParams);
        queryParams.put("datasign", Md5Util.md5(md5Data));

        Gson gson = new Gson();
        String requestJson = gson.toJson(queryParams);
        // the user token is kept out of the log
        Map<String, Object> logParams = new LinkedHashMap<>(queryParams);
        logParams.remove("usertoken");
        Logger.logTrace("TxAccessTokenRequest", gson.toJson(logParams) + " md5 " + Md5Util.md5Hex(md5Data)
                + " getMD5:" + Md5Util.md5(md5Data));

        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestJson);
    }

    /**
     * The dispatcher event, with a null bean, is posted before the callback, so bus listeners see
     * the failure even if the caller is gone.
     */
    private void notifyTokenError(String message) {
        rxBus.putUseCase(new TxTokenResultCase(false, null));
        TxTokenCallback callback = callbackRef.get();
        if (callback != null) {
            callback.onTxTokenError(message);
        }
    }

    /**
     * The same order as the error path: the bus event first, then the callback if it is still
     * reachable.
     */
    private void notifyTokenSuccess(TxAccessTokenBean responseBean) {
        rxBus.putUseCase(new TxTokenResultCase(true, responseBean));
        TxTokenCallback callback = callbackRef.get();
        if (callback != null) {
            callback.onTxTokenSuccess(responseBean);
        }
    }

    public void requestAccessToken() {
        RequestBody requestBody = buildRequestBody();
        TxAccessTokenService txTokenService = RetrofitProvider.getInstance().getRetrofit().create(TxAccessTokenService.class);
        Observable<String> stringObservable = txTokenService.requestToken(requestBody);
        // map comes before the schedulers, so parsing runs on io. retryWhen passes 3, 1500 ms and
        // a tag to RetryWithDelay, which decides whether a failed attempt runs again. Each retry
        // reposts the same body with its original timestamp and signature.
        stringObservable.map(this::parseTxToken)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()) // 回调到主线程
                .retryWhen(new RetryWithDelay(3, 1500L, "TxAccessTokenRequest"))
                .subscribe(new Observer<TxAccessTokenBean>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(TxAccessTokenBean responseBean) {
                        // Success needs code 10000 and a non-empty token inside credentials. Code
                        // 10000 with an empty token gives the token-error text, and any other code
                        // gives the tip_ali_token_error text. Only success stores the credentials.
                        if (responseBean.getCode() == 10000) {
                            if (TextUtils.isEmpty(responseBean.getCredentials().getToken())) {
                                notifyTokenError(context.getString(R.string.tip_token_error));
                            } else {
                                TokenManager.getInstance().setTxToken(responseBean);
                                notifyTokenSuccess(responseBean);
                            }
                        } else {
                            notifyTokenError(context.getString(R.string.tip_ali_token_error));
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Reached only after RetryWithDelay stops retrying. Both network and parse
                        // failures give the please-retry message.
                        Logger.logWarn("TxAccessTokenRequest", " onError " + throwable.toString());
                        notifyTokenError(context.getString(R.string.tip_please_retry));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
