/*
 * Asks the server for the download address of a task, identified by the tasktag of an AddTaskBean.
 * fetchDownloadUrl builds a signed JSON body with timestamp, device id, a fixed productinfo value,
 * optional account fields and downtype 2, and posts it to api/v4/taskdown. The raw string reply is
 * parsed with Gson into a DownloadUrlTaskBean before the response and scheduler transformers run.
 */
package com.pelmezo.recording2text.tts.remote;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.pelmezo.recording2text.settings.AppPreferences;
import com.pelmezo.recording2text.settings.UserManager;
import com.pelmezo.recording2text.network.beans.login.UserinfoBean;
import com.pelmezo.recording2text.network.beans.translate.AddTaskBean;
import com.pelmezo.recording2text.network.beans.translate.DownloadUrlTaskBean;
import com.pelmezo.recording2text.provider.rx.ResponseTransformer;
import com.pelmezo.recording2text.provider.rx.SchedulerTransformer;
import com.pelmezo.recording2text.auth.TokenManager;
import com.pelmezo.recording2text.error2.RetryWithDelay;
import com.pelmezo.recording2text.net.RetrofitProvider;
import com.pelmezo.recording2text.net.SignUtils;
import com.pelmezo.recording2text.util.hash.Md5Util;
import com.pelmezo.recording2text.request.RequestBase;
import com.pelmezo.recording2text.util.Logger;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 下载地址链接获取
 */
public class DownloadUrlRequest extends RequestBase {
    private final ResponseTransformer threadTransformer = new ResponseTransformer();
    private final SchedulerTransformer resultTransformer = new SchedulerTransformer();

    /**
     * A malformed reply throws inside map and reaches retryWhen as an error, so it is retried like
     * a network failure.
     */
    private DownloadUrlTaskBean parseDownloadUrl(String response) throws Exception {
        Logger.logWtf("TextToVoiceDownloadUrlReq", "apply " + response);
        return new Gson().fromJson(response, DownloadUrlTaskBean.class);
    }

    private RequestBody buildRequestBody(AddTaskBean addTaskBean) {
        long timestamp = TokenManager.getInstance().getServerTimeSeconds();
        Map<String, Object> paras = new HashMap();
        paras.put("timestamp", timestamp);
        // The same preference UUID that AddUploadTaskRequest sends as machineid is sent here under
        // the key deviceid.
        paras.put("deviceid", AppPreferences.getInstance().getUuid());
        // Sent unchanged on every call and included in the signed content.
        paras.put("productinfo", "7C47BBA642822DB8D9459F41F4223E8782928E73AEBB68FC47767A49FDC0DEC266D1AFFAC34EDB52");
        if (UserManager.getInstance().isLoggedIn()) {
            UserinfoBean userinfoBean = UserManager.getInstance().getUserInfo();
            paras.put("account", userinfoBean.getUsername());
            paras.put("usertoken", userinfoBean.getUsertoken());
        }
        // addTaskBean must not be null; its tasktag ties this request to the task created by the
        // upload-task call.
        paras.put("tasktag", addTaskBean.getTasktag());
        paras.put("downtype", 2);
        // As in the other requests, datasign is computed from all fields put above and added last
        // so it does not sign itself.
        String md5Src = SignUtils.sign(paras);
        paras.put("datasign", Md5Util.md5(md5Src));
        String json = new Gson().toJson(paras);
        // The user token is left out of the log.
        Map<String, Object> logParas = new HashMap<>(paras);
        logParas.remove("usertoken");
        Logger.logFatal("TextToVoiceDownloadUrlReq", new Gson().toJson(logParas));
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    /**
     * The body is built once here, so retries reuse its timestamp and signature; parsing comes
     * before transformResponse, so that transformer receives a DownloadUrlTaskBean, not the raw
     * string.
     */
    public Observable<DownloadUrlTaskBean> fetchDownloadUrl(AddTaskBean addTaskBean) {
        RequestBody callback = buildRequestBody(addTaskBean);
        return RetrofitProvider.getInstance().getRetrofit()
                .create(DownloadUrlApi.class)
                .postDownloadTask(callback)
                .map(o -> parseDownloadUrl(o))
                .compose(threadTransformer.transformResponse())
                .compose(resultTransformer.schedulers())
                .retryWhen(new RetryWithDelay(3, 500L, "TextToVoiceDownloadUrlReq"));
    }

    private interface DownloadUrlApi {
        @POST("api/v4/taskdown")
        Observable<String> postDownloadTask(@Body RequestBody body);
    }
}
