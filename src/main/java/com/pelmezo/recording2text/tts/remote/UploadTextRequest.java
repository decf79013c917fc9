/*
 * Sends the text itself to a task created by the upload-task request. The body carries the
 * tasktag, timestamp and tasktoken from the AddTaskBean plus the text under textvoice as file
 * index 0. It is signed like the other requests, posted to api/v4/uploadtext, and answered with a
 * BaseResponse.
 */
package com.pelmezo.recording2text.tts.remote;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.pelmezo.recording2text.network.beans.translate.AddTaskBean;
import com.pelmezo.recording2text.network.beans.translate.BaseResponse;
import com.pelmezo.recording2text.provider.rx.ResponseTransformer;
import com.pelmezo.recording2text.provider.rx.SchedulerTransformer;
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

public class UploadTextRequest extends RequestBase {
    private final ResponseTransformer threadTransformer = new ResponseTransformer();
    private final SchedulerTransformer resultTransformer = new SchedulerTransformer();

    private RequestBody buildRequestBody(String text, AddTaskBean addTaskBean) {
        Map<String, Object> paras = new HashMap();
        paras.put("tasktag", addTaskBean.getTasktag());
        // The timestamp is taken from the AddTaskBean rather than TokenManager, so it is the value
        // returned with the task, not the current time.
        paras.put("timestamp", addTaskBean.getTimestamp());
        paras.put("tasktoken", addTaskBean.getTasktoken());

        // Index 0 as a string; the upload-task request declares filecount 1, so this is the only
        // file.
        paras.put("fileindex", "0");
        // The whole text goes in one field and is part of the signed content.
        paras.put("textvoice", text);

        String md5Src = SignUtils.sign(paras);
        paras.put("datasign", Md5Util.md5(md5Src));
        String json = new Gson().toJson(paras);
        // The task token is left out of the log.
        Map<String, Object> logParas = new HashMap<>(paras);
        logParas.remove("tasktoken");
        Logger.logFatal("TextToVoiceUploadFileReq", new Gson().toJson(logParas));
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    /**
     * Here the scheduler transformer is applied before the response transformer, the reverse of
     * AddUploadTaskRequest and DownloadUrlRequest; the body is built once, so retries resend the
     * same signature.
     */
    public Observable<BaseResponse> uploadText(String text, AddTaskBean addTaskBean) {
        RequestBody callback = buildRequestBody(text, addTaskBean);
        return RetrofitProvider.getInstance().getRetrofit()
                .create(UploadTextApi.class)
                .postUploadText(callback)
                .compose(resultTransformer.schedulers())
                .compose(threadTransformer.transformResponse())
                .retryWhen(new RetryWithDelay(3, 500L, "TextToVoiceUploadFileReq"));
    }

    private interface UploadTextApi {
        @POST("api/v4/uploadtext")
        Observable<BaseResponse> postUploadText(@Body RequestBody body);
    }
}
