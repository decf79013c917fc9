/*
 * Polls the state of a voice-to-SRT task until the server gives a reply that ends polling.
 * postRequest posts a signed body with the task tag to api/v4/taskstate, and handleTaskState
 * inspects each reply. Codes 20000 and 50000 wait three seconds and call postRequest again, 52500
 * becomes an error, and any other code is emitted as the result. The loop nests through flatMap,
 * so the returned Observable emits only the reply that ends polling.
 */
package com.pelmezo.recording2text.translate.task;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.pelmezo.recording2text.auth.TokenManager;
import com.pelmezo.recording2text.error.ServerApiException;
import com.pelmezo.recording2text.error2.RetryWithDelay;
import com.pelmezo.recording2text.net.RetrofitProvider;
import com.pelmezo.recording2text.net.SignUtils;
import com.pelmezo.recording2text.provider.rx.SchedulerTransformer;
import com.pelmezo.recording2text.request.RequestBase;
import com.pelmezo.recording2text.settings.AppPreferences;
import com.pelmezo.recording2text.settings.UserManager;
import com.pelmezo.recording2text.util.Logger;
import com.pelmezo.recording2text.util.hash.Md5Util;
import com.pelmezo.recording2text.network.beans.login.UserinfoBean;
import com.pelmezo.recording2text.network.beans.translate.AddTaskBean;
import com.pelmezo.recording2text.network.beans.voicetotext.TaskResponse;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class VoiceToSrtTaskStateRequest extends RequestBase {
    private interface TaskStateApi{
        @POST("api/v4/taskstate")
        Observable<TaskResponse> submit(@Body RequestBody body);
    }

    /**
     * The signing scheme matches the other requests here: all fields go into a HashMap,
     * SignUtils.sign runs over them, and the MD5 of that is added as datasign. ifshowtxt is the
     * string "1" and devicetype is "android".
     */
    private RequestBody buildStateBody(AddTaskBean bean) {
        Map<String, Object> params = new HashMap<>();
        params.put("tasktag", bean.getTasktag());
        params.put("ifshowtxt", "1");
        params.put("productinfo", "7C47BBA642822DB8D9459F41F4223E8782928E73AEBB68FC47767A49FDC0DEC266D1AFFAC34EDB52");
        params.put("deviceid", AppPreferences.getInstance().getUuid());
        params.put("devicetype", "android");
        if (UserManager.getInstance().isLoggedIn()){
            // 非必须参数
            UserinfoBean userinfoBean = UserManager.getInstance().getUserInfo();
            if (userinfoBean != null) {
                params.put("account", userinfoBean.getUsername());
                params.put("usertoken", userinfoBean.getUsertoken());
            }
        }
        params.put("timestamp", TokenManager.getInstance().getServerTimeSeconds());
        String md5Json = SignUtils.sign(params);
        String datasign = Md5Util.md5(md5Json);
        params.put("datasign", datasign);

        Gson gson = new Gson();
        String json = gson.toJson(params);
        // 日志中不输出用户令牌
        Map<String, Object> logParams = new HashMap<>(params);
        logParams.remove("usertoken");
        Logger.logFatal("VoiceToSrtTaskStateReq",gson.toJson(logParams));
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    /**
     * handleTaskState runs inside flatMap and retryWhen comes last, so errors it returns,
     * including the 52500 mapping, also pass through RetryWithDelay before they reach the caller.
     */
    public Observable<TaskResponse> postRequest(AddTaskBean bean) {
        RequestBody body = buildStateBody(bean);
        return RetrofitProvider.getInstance().getRetrofit()
                .create(TaskStateApi.class).submit(body)
                .flatMap(response -> handleTaskState(bean, response))
                .compose(SchedulerTransformer.Companion.schedulers())
                .retryWhen(new RetryWithDelay(3, 500, "VoiceToSrtTaskStateReq"));
    }


    /**
     * 20000 is folded into 50000, so both lead to another poll.
     */
    private ObservableSource<TaskResponse> handleTaskState(AddTaskBean addTaskBean, TaskResponse response) throws Exception {
        int code = response.getCode();
        if (code == 20000) {
            code = 50000;
        }
        // The status detail picks the error code. "-199" gives ServerApiException code -199, and
        // any other value, including null, gives 52500. Both errors have an empty message.
        if (code == 52500) { // 52500状态码下的特殊错误处理
            if ("-199".equals(response.getStatusdetail())) {
                return Observable.error(new ServerApiException("", -199));
            }
            return Observable.error(new ServerApiException("", 52500));
        } else if (code == 50000) {
            // 3秒后再次查询任务状态
            return Observable.timer(3, TimeUnit.SECONDS).flatMap(new Function<Long, ObservableSource<TaskResponse>>() {
                @Override
                public ObservableSource<TaskResponse> apply(Long aLong) throws Exception {
                    // Calling postRequest again, instead of resubscribing, builds a fresh body
                    // with the current server time and its own retry chain each time. Polling goes
                    // on for as long as the server keeps answering 20000 or 50000.
                    return postRequest(addTaskBean);
                }
            });
        } else {
            // Every other code is passed on as a normal emission, so callers must check the
            // TaskResponse code themselves.
            return Observable.just(response);
        }
    }
}
