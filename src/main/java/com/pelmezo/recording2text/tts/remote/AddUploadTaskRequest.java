/*
 * Builds and sends the signed JSON request that registers a text-to-audio task. submitUploadTask
 * reads the voice, background and output-format settings from TtsConfigStore and passes them to
 * buildRequestBody. That method puts account, device, timestamp and file fields into a map and
 * adds the parainfo string from buildParaInfo, which flattens the voice and background settings.
 * The map is signed and posted to api/v4/uploadpar, and the reply is an AddTaskBean, the type that
 * UploadTextRequest and DownloadUrlRequest take as input.
 */
package com.pelmezo.recording2text.tts.remote;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.pelmezo.recording2text.data.enums.AudioFormat;
import com.pelmezo.recording2text.data.items.BackgroundSetItem;
import com.pelmezo.recording2text.data.items.VoiceSetItem;
import com.pelmezo.recording2text.settings.AppPreferences;
import com.pelmezo.recording2text.settings.TtsConfigStore;
import com.pelmezo.recording2text.settings.UserManager;
import com.pelmezo.recording2text.network.beans.login.UserinfoBean;
import com.pelmezo.recording2text.network.beans.translate.AddTaskBean;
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
import java.util.Locale;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class AddUploadTaskRequest extends RequestBase {
    /**
     * Both transformers are created once per request object; submitUploadTask applies the response
     * transformer first and the scheduler transformer second.
     */
    private final ResponseTransformer threadTransformer = new ResponseTransformer();
    private final SchedulerTransformer resultTransformer = new SchedulerTransformer();

    /**
     * Joins key:value pairs with semicolons; each pair after the first starts with its own ';', so
     * there is no trailing separator. Example: volume 50, speaker 3, speed 1, pitch 0, music off,
     * VIP user gives volume:50;personselect:3;talkspeed:1;pitch:0.
     */
    private String buildParaInfo(VoiceSetItem voiceSetItem, BackgroundSetItem backgroundSetItem) {
        StringBuilder stringBuilder = new StringBuilder();
        {
            stringBuilder.append("volume:");
            stringBuilder.append(voiceSetItem.voiceVolume);

            stringBuilder.append(";personselect:");
            stringBuilder.append(voiceSetItem.speakerId);

            stringBuilder.append(";talkspeed:");
            stringBuilder.append(voiceSetItem.voiceSpeed);

            stringBuilder.append(";pitch:");
            stringBuilder.append(voiceSetItem.voiceTone);
        }

        // Background pairs are added only when music is enabled, and preload/extend are nested one
        // level deeper, so enableAddExtBackgroundMusic has no effect while music is off.
        if (backgroundSetItem.enableBackgroundMusic) {
                // A null path is appended as the text null by StringBuilder.
                String backgroundSound = backgroundSetItem.backgroundMusicExtPath;
            stringBuilder.append(";mixaudurl:");
            stringBuilder.append(backgroundSound);
            stringBuilder.append(";mixaudvolume:");
            stringBuilder.append(backgroundSetItem.soundVolume);
            if (backgroundSetItem.enableAddExtBackgroundMusic) {
                stringBuilder.append(";preload:");
                stringBuilder.append(backgroundSetItem.addBeforeMusicTime);
                stringBuilder.append(";extend:");
                stringBuilder.append(backgroundSetItem.addAfterMusicTime);
            }
        }
        // VIP status is read each time the string is built; a non-VIP user always gets
        // previewLen:30 as the last pair.
        if (!UserManager.getInstance().isVip()) {
            stringBuilder.append(";previewLen:30");
        }
        String paraInfo = stringBuilder.toString();
        Logger.logWtf("TextToVoiceAddUploadTaskReq", "getParaInfo " + paraInfo);
        return paraInfo;
    }

    private RequestBody buildRequestBody(AudioFormat audioFormat, 
           VoiceSetItem voiceSetItem, BackgroundSetItem backgroundSetItem) {
        // One server-time value feeds both the filename and the timestamp field, so they always
        // agree, e.g. 1234567890 gives filename 1234567890.txt.
        long timestamp = TokenManager.getInstance().getServerTimeSeconds();

        Map<String, Object> paras = new HashMap<>();
        paras.put("tasktype", "text2mixaudio");
        paras.put("limitsize", 2048);

        paras.put("filename", timestamp + ".txt");
        paras.put("filecount", "1");
        paras.put("isshare", "0");

        // account and usertoken are sent only when logged in; otherwise machineid is the only
        // caller identity in the map.
        if (UserManager.getInstance().isLoggedIn()) {
            UserinfoBean userinfo = UserManager.getInstance().getUserInfo();
            paras.put("account", userinfo.getUsername());
            paras.put("usertoken", userinfo.getUsertoken());
        }
        paras.put("machineid", AppPreferences.getInstance().getUuid());
        paras.put("timestamp", timestamp);
        paras.put("softname", "示例应用");
        paras.put("softversion", "1.0.0.0");
        // Locale.ROOT keeps the lowercasing the same under every device locale, e.g. enum constant
        // MP3 becomes mp3.
        paras.put("outputfileextension", audioFormat.name().toLowerCase(Locale.ROOT));
       String paraInfo = buildParaInfo(voiceSetItem, backgroundSetItem);
        paras.put("parainfo", paraInfo);
        // The signature covers every field put so far; datasign is added afterwards so it is not
        // part of its own input, and any field put after this line would be sent unsigned.
        String md5Src = SignUtils.sign(paras);
        paras.put("datasign", Md5Util.md5(md5Src));
        String json = new Gson().toJson(paras);
        // The user token is left out of the log.
        Map<String, Object> logParas = new HashMap<>(paras);
        logParas.remove("usertoken");
        Logger.logFatal("TextToVoiceAddUploadTaskReq", new Gson().toJson(logParas));
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    /**
     * Settings are read and the body is built once, when this is called and not on subscribe, so
     * every retry resends the same timestamp and datasign.
     */
    public Observable<AddTaskBean> submitUploadTask() {
        VoiceSetItem voiceSetItem = TtsConfigStore.getInstance().getVoiceSet();
        BackgroundSetItem backgroundSetItem = TtsConfigStore.getInstance().getBackgroundSet();
        AudioFormat audioFormat = TtsConfigStore.getInstance().getOutputFormat();
        RequestBody callback = buildRequestBody(audioFormat, voiceSetItem,backgroundSetItem);
        return RetrofitProvider.getInstance().getRetrofit()
                .create(AddUploadTaskApi.class)
                .postUploadParams(callback)
                .compose(threadTransformer.transformResponse())
                .compose(resultTransformer.schedulers())
                .retryWhen(new RetryWithDelay(3, 500L, "TextToVoiceAddUploadTaskReq"));
    }

    /**
     * The relative path resolves against the base URL of the Retrofit held by RetrofitProvider.
     */
    private interface AddUploadTaskApi {
        @POST("api/v4/uploadpar")
        Observable<AddTaskBean> postUploadParams(@Body RequestBody body);
    }
}
