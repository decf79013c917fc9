/*
 * Creates a server task that turns a recording into SRT text. postRequest takes the file name from
 * the item's path and the recognition engine from the item. buildAddTaskBody turns those and the
 * language into a signed JSON map, and a Retrofit proxy for AddTaskApi posts it to
 * api/v4/uploadpar. The reply passes through the scheduler and response transformers and then
 * through RetryWithDelay. AddTaskBean, the result type, is also what the block upload, state and
 * download requests in this package take.
 */
package com.pelmezo.recording2text.translate.task;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.pelmezo.recording2text.auth.TokenManager;
import com.pelmezo.recording2text.data.enums.EnRecognizeEngine;
import com.pelmezo.recording2text.data.enums.EnRecognizeLanguage;
import com.pelmezo.recording2text.data.enums.EnVoiceOutputTextFormat;
import com.pelmezo.recording2text.data.items.FileExtItem;
import com.pelmezo.recording2text.error2.RetryWithDelay;
import com.pelmezo.recording2text.function.db.utils.ext.FileExtItemKtKt;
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
import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class AddSrtTaskRequest extends RequestBase {
    ResponseTransformer transformer = new ResponseTransformer();

    /**
     * Retrofit builds the implementation on each postRequest call. The body is sent as given, so
     * every field and the signature must already be in it.
     */
    private interface AddTaskApi{
        @POST("api/v4/uploadpar")
        Observable<AddTaskBean> submit(@Body RequestBody body);
    }

    /**
     * A HashMap gives no insertion order. SignUtils.sign runs over every key present at that
     * moment, so the optional account and usertoken change the signed input when they are added.
     */
    private RequestBody buildAddTaskBody(String fileName, EnRecognizeLanguage language, EnRecognizeEngine recognizeEngine) {
        long timeStamp = TokenManager.getInstance().getServerTimeSeconds();
        Map<String, Object> params = new HashMap<>();
        params.put("tasktype", "voice2text");
        params.put("outputfileextension", EnVoiceOutputTextFormat.SRT.toString());
        params.put("fanyi_from", language.name());
        // 200 * 1024 = 204800, which is sent as the string "204800" under limitsize.
        int maxSize = Integer.parseInt("200") * 1024;
        params.put("limitsize", String.valueOf(maxSize));
        params.put("filename", fileName);
        params.put("filecount", 1);
        params.put("isshare", 0);
        params.put("timestamp", timeStamp);
        params.put("softname", "DemoSoft");
        params.put("softversion", "1.0.0.0");
        params.put("machineid", AppPreferences.getInstance().getUuid());
        params.put("productid", "572");
        params.put("parainfo", "convertcore:"+recognizeEngine.name());
        // Account fields are added only for a logged-in user whose info is not null; otherwise the
        // task is still signed and sent without them.
        if (UserManager.getInstance().isLoggedIn()){
            UserinfoBean userinfoBean = UserManager.getInstance().getUserInfo();
            if (userinfoBean != null){
                params.put("account", userinfoBean.getUsername()); // 账号，非必要参数
                params.put("usertoken", userinfoBean.getUsertoken());
            }
        }
        String md5Json = SignUtils.sign(params);
        String datasign = Md5Util.md5(md5Json);

        // datasign is added after signing, so it never signs itself.
        params.put("datasign", datasign);
        Gson gson = new Gson();
        String json = gson.toJson(params);
        // 日志中不输出用户令牌
        Map<String, Object> logParams = new HashMap<>(params);
        logParams.remove("usertoken");
        // Only the params, which omit the token, are logged; the signing input md5Json is not.
        Logger.logFatal("AddVoiceToSrtTaskReq", gson.toJson(logParams));
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    /**
     * The File is only used to take the name from the path; the file contents are not read here.
     * The body and its timestamp are built once, so each retry resubscribes with the same signed
     * body. Errors raised by the response transformer also reach RetryWithDelay because retryWhen
     * comes after it.
     */
    public Observable<AddTaskBean> postRequest(FileExtItem extItem, EnRecognizeLanguage language) {
        File file = new File(extItem.getFilePath());
        String fileName = file.getName();
        RequestBody body = buildAddTaskBody(fileName,language, FileExtItemKtKt.getRecognizeEngine(extItem));
        return RetrofitProvider.getInstance().getRetrofit()
                .create(AddTaskApi.class).submit(body)
                .compose(SchedulerTransformer.Companion.schedulers())
                .compose(transformer.transformResponse())
                .retryWhen(new RetryWithDelay(3, 500, "AddVoiceToSrtTaskReq"));
    }

}
