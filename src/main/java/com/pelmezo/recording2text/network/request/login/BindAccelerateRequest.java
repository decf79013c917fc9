/*
 * Binds a logged-in user's usertoken to a one-key-login access token. The two tokens go into a
 * JSON map with the device id, the server time and a product field. The map is signed, posted to
 * the bind endpoint and returned as a DefaultResultBean stream.
 */
package com.pelmezo.recording2text.network.request.login;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import com.pelmezo.recording2text.provider.rx.SchedulerTransformer;
import com.pelmezo.recording2text.provider.rx.ResponseTransformer;
import com.pelmezo.recording2text.settings.AppPreferences;
import com.pelmezo.recording2text.auth.TokenManager;
import com.pelmezo.recording2text.net.RetrofitProvider;
import com.pelmezo.recording2text.net.SignUtils;
import com.pelmezo.recording2text.util.hash.Md5Util;
import com.pelmezo.recording2text.request.RequestBase;
import com.pelmezo.recording2text.util.Logger;
import com.pelmezo.recording2text.network.beans.DefaultResultBean;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 目的：提交usertoken与一键登录的accesstoken进行绑定
 */
public class BindAccelerateRequest extends RequestBase {
    private final String logTag = BindAccelerateRequest.class.getSimpleName();

    /**
     * The datasign is computed from the map before it is added, so it covers both tokens and the
     * other fields but not itself. Unlike the login request, this body has no "showvip" field.
     */
    private RequestBody buildRequestBody(String usertoken, String accesstoken) {
        final long serverTime = TokenManager.getInstance().getServerTimeSeconds();

        final Map<String, Object> jsonmap = new HashMap<>();
        jsonmap.put("deviceid", AppPreferences.getInstance().getUuid());
        jsonmap.put("timestamp", serverTime);
        jsonmap.put("productinfo", "7C47BBA642822DB8D9459F41F4223E8782928E73AEBB68FC47767A49FDC0DEC266D1AFFAC34EDB52");
        jsonmap.put("usertoken", usertoken);
        jsonmap.put("accesstoken", accesstoken);

        final String signSource = SignUtils.sign(jsonmap);
        final String signStr = Md5Util.md5(signSource);
        jsonmap.put("datasign", signStr);
        final Gson gson = new Gson();

        // 创建RequestBody，用于封装请求输入
        final String jsonStr = gson.toJson(jsonmap);

        Logger.logFatal(logTag, "request built, datasign：" + signStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        return body;
    }

    private interface BindAccelerateApi {
        @POST("api/v4/bindaccelerate")
        Observable<DefaultResultBean> postBind(@Body RequestBody body);
    }

    /**
     * Both tokens go into the signed body. A failed response is handled by
     * ResponseTransformer before retry is composed.
     */
    public Observable<DefaultResultBean> bindAccelerate(String usertoken, String accesstoken) {
        // The body is built eagerly, so its timestamp and signature are fixed at call time even if
        // the stream is re-subscribed.
        RequestBody body = buildRequestBody(usertoken, accesstoken);

        return RetrofitProvider.getInstance().getRetrofit().create(BindAccelerateApi.class)
                .postBind(body)
                .compose(ResponseTransformer.Companion.transformResponse())
                .compose(SchedulerTransformer.Companion.schedulersWithRetry());
    }
}
