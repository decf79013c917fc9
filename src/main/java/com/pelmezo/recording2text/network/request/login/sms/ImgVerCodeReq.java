/*
 * Fetches an image verification code. The request body carries device id, server time, the fixed
 * productinfo string and fixed image settings: width 90, height 34, 4 characters, font size 20. It
 * is signed with an MD5 datasign. The reply is parsed to DefaultResultBean, any code other than
 * 10000 becomes a ServerApiException error, and SchedulerTransformer sets the threads. The caller
 * subscribes to get the result.
 */
package com.pelmezo.recording2text.network.request.login.sms;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import com.pelmezo.recording2text.error.ServerApiException;
import com.pelmezo.recording2text.request.RequestBase;
import com.pelmezo.recording2text.net.RetrofitProvider;
import com.pelmezo.recording2text.net.SignUtils;
import com.pelmezo.recording2text.util.hash.Md5Util;
import com.pelmezo.recording2text.auth.TokenManager;
import com.pelmezo.recording2text.provider.rx.SchedulerTransformer;
import com.pelmezo.recording2text.settings.AppPreferences;
import com.pelmezo.recording2text.util.Logger;
import com.pelmezo.recording2text.network.beans.DefaultResultBean;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 请求图形验证码
 */
public class ImgVerCodeReq extends RequestBase {

    private interface ImgVerApi{
        @POST("api/v4/imgverify")
        Observable<String> postImgVerify(@Body RequestBody body);
    }

    /**
     * Gson throws on malformed JSON, and map passes that on as the Observable's error.
     */
    private DefaultResultBean parseResponse(String response) throws Exception {
        Logger.logDebug("ImgVerCodeReq", "apply " + response);
        return new Gson().fromJson(
                response,
                DefaultResultBean.class);
    }

    /**
     * datasign is the MD5 of SignUtils.sign over the fields above it, so it is added last.
     */
    private RequestBody buildRequestBody(){
        long timestamp = TokenManager.getInstance().getServerTimeSeconds();
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("deviceid", AppPreferences.getInstance().getUuid());
        bodyMap.put("timestamp", timestamp);
        bodyMap.put("productinfo", "7C47BBA642822DB8D9459F41F4223E8782928E73AEBB68FC47767A49FDC0DEC266D1AFFAC34EDB52");
        bodyMap.put("width", 90);
        bodyMap.put("height", 34);
        bodyMap.put("length", 4);
        bodyMap.put("fontsize", 20);
        String md5ToStr = SignUtils.sign(bodyMap);
        bodyMap.put("datasign", Md5Util.md5(md5ToStr));

        String md5Json = new Gson().toJson(bodyMap);
        // This verbose log prints the full body and the string that was signed.
        Logger.logVerbose("ImgVerCodeReq", md5Json + " md5Json：" + md5ToStr);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), md5Json);
    }

    /**
     * The body and its timestamp are fixed when this method is called, not at subscription, so a
     * late subscribe sends an older timestamp.
     */
    public Observable<DefaultResultBean> requestImgVerCode(){
        RequestBody requestBody = buildRequestBody();
        return RetrofitProvider.getInstance().getRetrofit().create(ImgVerApi.class).postImgVerify(requestBody)
                .map(
                        response -> parseResponse(response))
                .flatMap(bean -> {
                    int code = bean.getCode();
                    // Non-10000 codes become errors carrying the server's message and code, so
                    // subscribers see only successful beans in onNext.
                    if (10000 == code) {
                        return Observable.just(bean);
                    } else {
                        ServerApiException exception = new ServerApiException(bean.getMessage(), code);
                        return Observable.error(exception);
                    }
                })
                .compose(SchedulerTransformer.Companion.schedulers());
    }

}
