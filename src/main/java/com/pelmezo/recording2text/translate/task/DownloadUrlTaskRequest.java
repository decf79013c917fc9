/*
 * Asks the server for the download information of a task. postRequest builds a signed JSON body
 * keyed by the task tag from an AddTaskBean and posts it to api/v4/taskdown through a Retrofit
 * proxy. The DownloadUrlTaskBean reply passes through the scheduler and response transformers
 * before RetryWithDelay. The object keeps only its own transformer instances and a log tag, so
 * separate calls share no request state.
 */
package com.pelmezo.recording2text.translate.task;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.pelmezo.recording2text.auth.TokenManager;
import com.pelmezo.recording2text.error2.RetryWithDelay;
import com.pelmezo.recording2text.net.RetrofitProvider;
import com.pelmezo.recording2text.net.SignUtils;
import com.pelmezo.recording2text.provider.rx.ResponseTransformer;
import com.pelmezo.recording2text.provider.rx.SchedulerTransformer;
import com.pelmezo.recording2text.request.RequestBase;
import com.pelmezo.recording2text.settings.AppPreferences;
import com.pelmezo.recording2text.settings.UserManager;
import com.pelmezo.recording2text.util.Logger;
import com.pelmezo.recording2text.util.hash.Md5Util;
import com.pelmezo.recording2text.network.beans.login.UserinfoBean;
import com.pelmezo.recording2text.network.beans.translate.AddTaskBean;
import com.pelmezo.recording2text.network.beans.translate.DownloadUrlTaskBean;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class DownloadUrlTaskRequest extends RequestBase {
    private final String logTag = DownloadUrlTaskRequest.class.getSimpleName();
    private final SchedulerTransformer schedulerTransformer = new SchedulerTransformer();
    private final ResponseTransformer errorTransformer=new ResponseTransformer();

    private interface DownloadUrlApi{
        @POST("api/v4/taskdown")
        Observable<DownloadUrlTaskBean> submit(@Body RequestBody body);
    }

    /**
     * The fields go into a HashMap, so their order is not insertion order. SignUtils.sign runs
     * over everything present, including account and usertoken when the user is logged in. The MD5
     * of its output is added as datasign afterwards.
     */
    private RequestBody buildDownloadBody(AddTaskBean addTaskBean) {
        Map<String, Object> params = new HashMap<>();
        params.put("timestamp", TokenManager.getInstance().getServerTimeSeconds());
        params.put("deviceid", AppPreferences.getInstance().getUuid());
        params.put("productinfo", "7C47BBA642822DB8D9459F41F4223E8782928E73AEBB68FC47767A49FDC0DEC266D1AFFAC34EDB52");
        if (UserManager.getInstance().isLoggedIn()){
            // 非必须参数
            UserinfoBean userinfoBean = UserManager.getInstance().getUserInfo();
            if (userinfoBean != null) {
                params.put("account", userinfoBean.getUsername());
                params.put("usertoken", userinfoBean.getUsertoken());
            }
        }
        params.put("tasktag", addTaskBean.getTasktag());
        // downtype is put as an Integer, so Gson writes it as the JSON number 2, not the string
        // "2".
        params.put("downtype", 2);
        String md5Json = SignUtils.sign(params);
        String datasign = Md5Util.md5(md5Json);
        params.put("datasign", datasign);

        Gson gson = new Gson();
        String json = gson.toJson(params);
        // 日志中不输出用户令牌
        Map<String, Object> logParams = new HashMap<>(params);
        logParams.remove("usertoken");
        // The log shows the params without the token.
        Logger.logFatal(logTag,gson.toJson(logParams));
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    /**
     * The body and its timestamp are built once per call, so retries resend the same signed body;
     * a fresh timestamp needs another postRequest call.
     */
    public Observable<DownloadUrlTaskBean> postRequest(AddTaskBean addTaskBean){
        RequestBody body = buildDownloadBody(addTaskBean);
        return RetrofitProvider.getInstance().getRetrofit()
                .create(DownloadUrlApi.class).submit(body)
                .compose(schedulerTransformer.schedulers())
                .compose(errorTransformer.transformResponse())
                .retryWhen(new RetryWithDelay(3, 500, logTag));
    }
}
