/*
 * Asks the server whether the current user's token is still valid. checkUserToken builds a signed
 * JSON body from the device id, server time, a fixed product string, the account name and the
 * token. It sends that body through the injected AccountInfoService and parses the returned string
 * into a DefaultResultBean with Gson. The result then passes through the injected scheduler, retry
 * and response transformers. The constructor supplies the three collaborators, and they are only
 * read afterwards.
 */
package com.pelmezo.recording2text.account.token;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import io.reactivex.Observable;

import com.pelmezo.recording2text.auth.TokenManager;
import com.pelmezo.recording2text.error2.RetryWithDelay;
import com.pelmezo.recording2text.net.SignUtils;
import com.pelmezo.recording2text.provider.rx.ResponseTransformer;
import com.pelmezo.recording2text.provider.rx.SchedulerTransformer;
import com.pelmezo.recording2text.request.RequestBase;
import com.pelmezo.recording2text.settings.AppPreferences;
import com.pelmezo.recording2text.settings.UserManager;
import com.pelmezo.recording2text.util.Logger;
import com.pelmezo.recording2text.util.hash.Md5Util;
import com.pelmezo.recording2text.network.beans.DefaultResultBean;
import com.pelmezo.recording2text.network.beans.login.UserinfoBean;
import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

public class UserTokenCheck extends RequestBase {
    private final AccountInfoService remoteSource;
    private final SchedulerTransformer schedulerTransformer;
    private final ResponseTransformer errorTransformer;

    public UserTokenCheck(AccountInfoService remoteSource, SchedulerTransformer schedulerTransformer, ResponseTransformer errorTransformer) {
        this.remoteSource = remoteSource;
        this.schedulerTransformer = schedulerTransformer;
        this.errorTransformer = errorTransformer;
    }


    /**
     * Used as the map step in checkUserToken, so a Gson parse exception becomes an error in the
     * stream rather than a thrown exception.
     */
    private DefaultResultBean parseResult(String s) throws Exception {
        Logger.logTrace("IsUserTokenAvailableReq", "postRequest onNext " + s);
        Gson gson = new Gson();
        return gson.fromJson(s, DefaultResultBean.class);
    }


    /**
     * A LinkedHashMap keeps insertion order for both the signing input and the JSON. datasign is
     * the MD5 of the SignUtils.sign output and is added only after signing, so it is never part of
     * its own input.
     */
    private RequestBody buildRequest(UserinfoBean userInfo) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("deviceid", AppPreferences.getInstance().getUuid());
        params.put("timestamp", TokenManager.getInstance().getServerTimeSeconds());
        params.put("productinfo", "7C47BBA642822DB8D9459F41F4223E8782928E73AEBB68FC47767A49FDC0DEC266D1AFFAC34EDB52");
        params.put("account", userInfo.getUsername());
        params.put("usertoken", userInfo.getUsertoken());
        String md5Json = SignUtils.sign(params);
        String md5 = Md5Util.md5(md5Json);
        params.put("datasign", md5);

        Gson gson = new Gson();
        String json = gson.toJson(params);
        // 日志中不输出用户令牌
        Map<String, Object> logParams = new LinkedHashMap<>(params);
        logParams.remove("usertoken");
        Logger.logFatal("IsUserTokenAvailableReq", gson.toJson(logParams) + " md5 " + Md5Util.md5Hex(md5Json) + " getMD5:" + md5);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    /**
     * getUserInfo is read at call time, and buildRequest calls getUsername on it, so a null user
     * info throws here before any Observable exists. The body, timestamp included, is built once,
     * so every retry resends the same signed body. retryWhen comes before the error transformer,
     * so the transformer sees only the errors that RetryWithDelay gives up on.
     */
    public Observable<DefaultResultBean> checkUserToken() {
        return remoteSource.checkToken(buildRequest(UserManager.getInstance().getUserInfo()))
                .map(this::parseResult)
                .compose(schedulerTransformer.schedulers())
                .retryWhen(new RetryWithDelay(3, 1500, "IsUserTokenAvailableReq"))
                .compose(errorTransformer.transformResponse());
    }

}
