/*
 * Requests an SMS code for quick login on the safsmsverify endpoint. The verify type is always
 * quicklogin and no image code is sent. Instead, the body carries an sms_uuid built from the
 * device id and the local clock, together with device id, server time and the fixed productinfo
 * string, signed with an MD5 datasign. The reply is parsed, and any code other than 10000 becomes
 * a ServerApiException. Only then are ResponseTransformer and SchedulerTransformer applied.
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
 * 快捷登录时请求短信验证码
 */
public class SmsVerCodeSafeReq extends RequestBase {


    private interface SmsVerCodeSafeApi{
        @POST("api/v4/safsmsverify")
        Observable<String> postSmsVerifySafe(@Body RequestBody body);
    }

    /**
     * Malformed JSON makes Gson throw inside map, and that becomes the stream's error.
     */
    private DefaultResultBean parseResponse(String response) throws Exception {
        Logger.logDebug("SmsVerCodeSafeReq", "apply " + response);
        return new Gson().fromJson(
                response,
                DefaultResultBean.class);
    }

    private RequestBody buildRequestBody(String verifyType, String account){
        long timestamp = TokenManager.getInstance().getServerTimeSeconds();

        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("deviceid", AppPreferences.getInstance().getUuid());
        bodyMap.put("timestamp", timestamp);
        bodyMap.put("productinfo", "7C47BBA642822DB8D9459F41F4223E8782928E73AEBB68FC47767A49FDC0DEC266D1AFFAC34EDB52");
        bodyMap.put("verifytype", verifyType);
        bodyMap.put("account", account);
        // The device uuid is joined with local epoch milliseconds, so a uuid "abc" at millis 123
        // gives "abc123". timestamp uses server time, but this field uses the device clock.
        bodyMap.put("sms_uuid",AppPreferences.getInstance().getUuid() + System.currentTimeMillis());
        // sms_uuid is added before signing, so it is covered by datasign.
        String md5ToStr = SignUtils.sign(bodyMap);
        bodyMap.put("datasign", Md5Util.md5(md5ToStr));

        String md5Json = new Gson().toJson(bodyMap);
        Logger.logVerbose("SmsVerCodeSafeReq", md5Json + " md5Json：" + md5ToStr);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), md5Json);
    }


    /**
     * The verify type is always quicklogin here, and the body is built at call time.
     */
    public Observable<DefaultResultBean> requestSmsVerCodeSafe(String account){
        RequestBody requestBody = buildRequestBody(EnArgLoginType.quicklogin.getValue(), account);
        return RetrofitProvider.getInstance().getRetrofit().create(SmsVerCodeSafeApi.class).postSmsVerifySafe(requestBody)
                .map(
                        response -> parseResponse(response))
                .flatMap(bean -> {
                    // The code check runs before ResponseTransformer, so a ServerApiException for
                    // a non-10000 code reaches that transformer as an error.
                    if (10000 == bean.getCode()) {
                        return Observable.just(bean);
                    } else {
                        return Observable.error(
                                new ServerApiException(bean.getMessage(),
                                        bean.getCode()));
                    }
                })
                .compose(ResponseTransformer.Companion.transformResponse())
                .compose(SchedulerTransformer.Companion.schedulers());

    }
}
