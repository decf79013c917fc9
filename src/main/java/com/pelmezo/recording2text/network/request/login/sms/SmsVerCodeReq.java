/*
 * Requests an SMS code for a given account and verify type. The image code the user typed is sent
 * with it. The body holds device id, server time, the fixed productinfo string, verify type, image
 * code and account, and is signed with an MD5 datasign. The reply is parsed, then passes through
 * ResponseTransformer and SchedulerTransformer, and only then is code 10000 checked. The code
 * check therefore runs after thread switching, unlike in SmsVerCodeSafeReq.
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
import com.pelmezo.recording2text.provider.rx.ResponseTransformer;
import com.pelmezo.recording2text.provider.rx.SchedulerTransformer;
import com.pelmezo.recording2text.settings.AppPreferences;
import com.pelmezo.recording2text.util.Logger;
import com.pelmezo.recording2text.data.enums.EnArgLoginType;
import com.pelmezo.recording2text.network.beans.DefaultResultBean;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 请求短信验证码
 */
public class SmsVerCodeReq extends RequestBase {
    /**
     * The log tag comes from the class's simple name.
     */
    private final String TAG = SmsVerCodeReq.class.getSimpleName();

    private interface SmsVerApi{
        @POST("api/v4/smsverify")
        Observable<String> postSmsVerify(@Body RequestBody body);
    }

    /**
     * Malformed JSON makes Gson throw inside map, and that becomes the stream's error.
     */
    private DefaultResultBean parseResponse(String response) throws Exception {
        Logger.logDebug(TAG, "apply " + response);
        return new Gson().fromJson(
                response,
                DefaultResultBean.class);
    }

    /**
     * datasign is put after the signed string is built, so it covers only the six fields above it.
     */
    private RequestBody buildRequestBody(String verifyType,String account, String imgCode){
        long timestamp = TokenManager.getInstance().getServerTimeSeconds();

        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("deviceid", AppPreferences.getInstance().getUuid());
        bodyMap.put("timestamp", timestamp);
        bodyMap.put("productinfo", "7C47BBA642822DB8D9459F41F4223E8782928E73AEBB68FC47767A49FDC0DEC266D1AFFAC34EDB52");
        bodyMap.put("verifytype", verifyType);
        bodyMap.put("imgcode", imgCode);
        bodyMap.put("account", account);
        String md5ToStr = SignUtils.sign(bodyMap);
        bodyMap.put("datasign", Md5Util.md5(md5ToStr));

        String md5Json = new Gson().toJson(bodyMap);
        // This verbose log prints the full body and the signed string.
        Logger.logVerbose(TAG, md5Json + " md5Json：" + md5ToStr);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), md5Json);
    }

    /**
     * The verify type is sent as the enum's value. The body is built now, so the timestamp
     * reflects call time rather than subscribe time.
     */
    public Observable<DefaultResultBean> requestSmsVerCode(EnArgLoginType type,  String account, String imgCode){
        RequestBody requestBody = buildRequestBody(type.getValue(),account, imgCode);
        return RetrofitProvider.getInstance().getRetrofit().create(SmsVerApi.class).postSmsVerify(requestBody)
                .map(
                        response -> parseResponse(response))
                .compose(ResponseTransformer.Companion.transformResponse())
                .compose(SchedulerTransformer.Companion.schedulers())
                .flatMap(bean -> {
                    // Any code other than 10000 ends the stream with a ServerApiException carrying
                    // the server's message and code.
                    if (10000 == bean.getCode()) {
                        return Observable.just(bean);
                    } else {
                        return Observable.error(
                                new ServerApiException(bean.getMessage(),
                                        bean.getCode()));
                    }
                });

    }

}
