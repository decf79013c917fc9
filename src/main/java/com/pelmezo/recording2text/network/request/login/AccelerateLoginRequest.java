/*
 * Logs the user in with a one-key-login access token. loginByAccessToken builds a signed JSON
 * body, posts it through the shared Retrofit instance and parses the string reply with Gson. A
 * reply code of 10000 goes to onLoginSuccess, which stores the user as logged in, dispatches a use
 * case, broadcasts the change, tracks the login and emits the parsed model. Any other code is
 * tracked as a failed login and emitted as a ServerApiException carrying the server's message and
 * code.
 */
package com.pelmezo.recording2text.network.request.login;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import com.pelmezo.recording2text.common.UseCaseDispatcher;
import com.pelmezo.recording2text.provider.rx.SchedulerTransformer;
import com.pelmezo.recording2text.error.ServerApiException;
import com.pelmezo.recording2text.settings.AppPreferences;
import com.pelmezo.recording2text.settings.UserManager;
import com.pelmezo.recording2text.auth.TokenManager;
import com.pelmezo.recording2text.net.RetrofitProvider;
import com.pelmezo.recording2text.net.SignUtils;
import com.pelmezo.recording2text.util.hash.Md5Util;
import com.pelmezo.recording2text.request.RequestBase;
import com.pelmezo.recording2text.broadcast.AccountBroadcaster;
import com.pelmezo.recording2text.util.Logger;
import com.pelmezo.recording2text.data.usecase.UserInfoBeanUseCase;
import com.pelmezo.recording2text.function.statistics.shence.HdSensorsExtUtil;
import com.pelmezo.recording2text.network.beans.login.LoginResultBean;
import com.pelmezo.recording2text.network.beans.login.UserinfoBean;
import com.google.gson.Gson;
import com.solnero.sensors.bean.HdLoginResult;
import com.solnero.sensors.bean.HdLoginType;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 目的：使用一键登录的accesstoken登录
 */
public class AccelerateLoginRequest extends RequestBase {
    private final String logTag = AccelerateLoginRequest.class.getSimpleName();

    /**
     * The signature is computed from the map before "datasign" is added, so it covers every other
     * field but not itself. The server time comes from TokenManager rather than the device clock.
     */
    private RequestBody buildRequestBody(String accesstoken) {
        final long serverTime = TokenManager.getInstance().getServerTimeSeconds();

        final Map<String, Object> jsonmap = new HashMap<>();
        jsonmap.put("deviceid", AppPreferences.getInstance().getUuid());
        jsonmap.put("timestamp", serverTime);
        jsonmap.put("productinfo", "7C47BBA642822DB8D9459F41F4223E8782928E73AEBB68FC47767A49FDC0DEC266D1AFFAC34EDB52");
        jsonmap.put("accesstoken", accesstoken);
        jsonmap.put("showvip", 1);

        final String signSource = SignUtils.sign(jsonmap);
        final String signStr = Md5Util.md5(signSource);
        jsonmap.put("datasign", signStr);
        final Gson gson = new Gson();

        // 创建RequestBody，用于封装请求输入
        final String jsonStr = gson.toJson(jsonmap);

        Logger.logWtf(logTag, "request built, datasign：" + signStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        return body;
    }

    private interface AccelerateLoginApi {
        @POST("api/v4/loginaccelerate")
        Observable<String> postLogin(@Body RequestBody body);
    }

    /**
     * The body is built once, here, so its timestamp and datasign are fixed when this method is
     * called; any re-subscription reuses that same body.
     */
    public Observable<LoginResultBean> loginByAccessToken(String accesstoken) {
        RequestBody body = buildRequestBody(accesstoken);

        // The parse step comes before the scheduler transformer, so an error raised for a
        // non-10000 code passes through that transformer like a network error.
        return RetrofitProvider.getInstance().getRetrofit().create(AccelerateLoginApi.class)
                .postLogin(body)
                .flatMap(s -> parseLoginResult(s))
                .compose(SchedulerTransformer.Companion.schedulersWithRetry());
    }

    /**
     * Only code 10000 is treated as success. For example, any other code such as 10001 skips
     * onLoginSuccess and ends the stream with an error.
     */
    private ObservableSource<LoginResultBean> parseLoginResult(String loginResultStr) throws Exception {
        final Gson gson = new Gson();
        final LoginResultBean loginResultModel = gson.fromJson(loginResultStr, LoginResultBean.class);
        if (10000 == loginResultModel.getCode()) {
            return onLoginSuccess(loginResultModel);
        } else {
            HdSensorsExtUtil.trackLogin(null, "", HdLoginType.OneKeyLogin, "", HdLoginResult.Fail);
            return Observable.error(new ServerApiException(loginResultModel.getMessage(), loginResultModel.getCode()));
        }
    }

    /**
     * User state is written to UserManager before the broadcast and before the tracking call,
     * which reads the account name back from UserManager.
     */
    private Observable<LoginResultBean> onLoginSuccess(LoginResultBean model) {
        //notify use case
        final UserinfoBean userinfo = model.getUserinfo();
        UserManager.getInstance().setLoginState(1);
        UserManager.getInstance().setUserInfo(userinfo);
        UseCaseDispatcher.getInstance().putUseCase(new UserInfoBeanUseCase(userinfo, "一键登录"));
        AccountBroadcaster.refreshLoginStatus("一键登录");
        HdSensorsExtUtil.trackLogin(userinfo, UserManager.getInstance().getAccountName(), HdLoginType.OneKeyLogin, "", HdLoginResult.Success);
        return Observable.just(model);
    }
}
