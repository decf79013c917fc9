/*
 * Fetches a token for the Ali service and announces the result in two ways: as an
 * AliTokenResultCase posted to the UseCaseDispatcher, and through an optional AliTokenCallback.
 * requestAccessToken builds a signed body and posts it. parseAliToken parses the reply on the io
 * scheduler, and onNext checks the result on the main thread. A valid token is stored in
 * TokenManager before anyone is notified. The request subscribes itself and returns no Disposable,
 * so a caller cannot cancel it.
 */
package com.pelmezo.recording2text.network.translate;

import io.reactivex.Observable;
import io.reactivex.Observer;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import android.text.TextUtils;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.settings.AppPreferences;
import com.pelmezo.recording2text.common.UseCaseDispatcher;
import com.pelmezo.recording2text.data.usecase.AliTokenResultCase;
import com.pelmezo.recording2text.auth.TokenManager;
import com.pelmezo.recording2text.error2.RetryWithDelay;
import com.pelmezo.recording2text.net.RetrofitProvider;
import com.pelmezo.recording2text.net.SignUtils;
import com.pelmezo.recording2text.util.hash.Md5Util;
import com.pelmezo.recording2text.request.RequestBase;
import com.pelmezo.recording2text.network.beans.translate.AliAccessTokenBean;
import com.pelmezo.recording2text.util.Logger;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class AliAccessTokenRequest extends RequestBase {

    /**
     * onAliAccessTokenReqSuccess is called only after the token has been stored in TokenManager.
     * onAliAccessTokenReqError receives a string resource text that can be shown to the user.
     */
    public interface AliTokenCallback {
        void onAliAccessTokenReqSuccess(AliAccessTokenBean responseBean);

        void onAliAccessTokenReqError(String message);
    }

    private interface AliTokenService {
        @POST("api/v4/getalitoken")
        Observable<String> requestToken(@Body RequestBody body);
    }

    private final UseCaseDispatcher rxBus;
    /**
     * A weak reference keeps the request from holding its caller alive. If the caller has been
     * collected, only the dispatcher event is sent.
     */
    private final WeakReference<AliTokenCallback> callbackRef;

    public AliAccessTokenRequest(AliTokenCallback callback) {
        this.rxBus = UseCaseDispatcher.getInstance();
        this.callbackRef = new WeakReference<>(callback);
    }

    /**
     * Runs inside map, so a Gson parse failure is thrown into the stream and handled by retryWhen
     * and then onError. It is not raised to the caller.
     */
    private AliAccessTokenBean parseAliToken(String json) throws Exception {
        // the response carries the access token, so only the event is logged
        Logger.logTrace("AliAccessTokenRequestV4", "requestAliAccessToken onNext");
        Gson gson = new Gson();
        AliAccessTokenBean responseBody = gson.fromJson(json, AliAccessTokenBean.class);

        return responseBody;
    }

    private RequestBody buildRequestBody() {
        // A LinkedHashMap keeps insertion order, so the JSON fields appear in the order they are
        // put. Only three fields are signed here, with no usertoken, and datasign is appended
        // after signing.
        Map<String, Object> queryParams = new LinkedHashMap<>();
        queryParams.put("deviceid", AppPreferences.getInstance().getUuid());
        queryParams.put("timestamp", TokenManager.getInstance().getServerTimeSeconds());
        queryParams.put("productinfo", "7C47BBA642822DB8D9459F41F4223E8782928E73AEBB68FC47767A49FDC0DEC266D1AFFAC34EDB52");
        String md5Data = SignUtils.sign(queryParams);
        queryParams.put("datasign", Md5Util.md5(md5Data));

        Gson gson = new Gson();
        String requestJson = gson.toJson(queryParams);
        // The log shows both MD5 forms of the signing input, so a mismatched datasign can be
        // compared against the server's.
        Logger.logTrace("AliAccessTokenRequestV4", requestJson + " md5 " + Md5Util.md5Hex(md5Data)
                + " getMD5:" + Md5Util.md5(md5Data));

        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestJson);
    }

    /**
     * The dispatcher event goes out first, with a null bean. Bus listeners therefore learn of the
     * failure even when the callback is gone.
     */
    private void notifyTokenError(String message) {
        rxBus.putUseCase(new AliTokenResultCase(false, null));
        AliTokenCallback callback = callbackRef.get();
        if (callback != null) {
            callback.onAliAccessTokenReqError(message);
        }
    }

    private void notifyTokenSuccess(AliAccessTokenBean responseBean) {
        rxBus.putUseCase(new AliTokenResultCase(true, responseBean));
        AliTokenCallback callback = callbackRef.get();
        if (callback != null) {
            callback.onAliAccessTokenReqSuccess(responseBean);
        }
    }

    public void requestAccessToken() {
        RequestBody requestBody = buildRequestBody();
        AliTokenService aliTokenService = RetrofitProvider.getInstance().getRetrofit().create(AliTokenService.class);
        Observable<String> stringObservable = aliTokenService.requestToken(requestBody);
        // map comes before the schedulers, so parsing runs on io. retryWhen receives 3, 1500 ms
        // and a log tag and decides whether a failed attempt is subscribed again. Each retry posts
        // the same body, with the same timestamp and signature. onError is reached only once
        // RetryWithDelay stops retrying.
        stringObservable.map(this::parseAliToken)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()) // 回调到主线程
                .retryWhen(new RetryWithDelay(3, 1500L, "AliAccessTokenRequestV4"))
                .subscribe(new Observer<AliAccessTokenBean>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(AliAccessTokenBean responseBean) {
                        // Success needs both code 10000 and a non-empty tasktoken. Code 10000 with
                        // an empty token gives the token-error text, and any other code gives the
                        // Ali token-error text. Neither case stores anything.
                        if (responseBean.getCode() == 10000) {
                            if (TextUtils.isEmpty(responseBean.getTasktoken())) {
                                notifyTokenError(context.getString(R.string.tip_token_error));
                            } else {
                                TokenManager.getInstance().setAliToken(responseBean);
                                notifyTokenSuccess(responseBean);
                            }
                        } else {
                            notifyTokenError(context.getString(R.string.tip_ali_token_error));
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Network and parse failures that outlast the retries end here with a
                        // generic please-retry message.
                        Logger.logWarn("AliAccessTokenRequestV4", " onError " + throwable.toString());
                        notifyTokenError(context.getString(R.string.tip_please_retry));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
