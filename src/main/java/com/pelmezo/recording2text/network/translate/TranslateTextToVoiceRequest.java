/*
 * Asks the server to turn text into speech and saves the returned audio at a path the caller
 * gives. requestTextToVoice builds a signed body and posts it to the quicktts endpoint, then
 * applies the scheduling from schedulerTransformer. saveAudioResult then writes the response with
 * writeFileToSDCard. The stream emits the file path on success and an empty string when writing
 * fails, while network failures still arrive as errors.
 */
package com.pelmezo.recording2text.network.translate;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okhttp3.RequestBody;

import android.text.TextUtils;

import com.pelmezo.recording2text.settings.AppPreferences;
import com.pelmezo.recording2text.settings.UserManager;
import com.pelmezo.recording2text.provider.rx.SchedulerTransformer;
import com.pelmezo.recording2text.auth.AppUrls;
import com.pelmezo.recording2text.auth.TokenManager;
import com.pelmezo.recording2text.net.RetrofitFactory;
import com.pelmezo.recording2text.net.SignUtils;
import com.pelmezo.recording2text.util.hash.Md5Util;
import com.pelmezo.recording2text.request.RequestBase;
import com.pelmezo.recording2text.util.Logger;
import com.google.gson.Gson;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class TranslateTextToVoiceRequest extends RequestBase {
    private interface TextToVoiceService {
        /**
         * 文字转音频
         */
        @POST("api/v4/quicktts")
        Observable<ResponseBody> requestVoice(@Body RequestBody body);
    }

    /**
     * Created once per request object and applied with compose, so each call to requestTextToVoice
     * gets the same scheduling.
     */
    private final SchedulerTransformer schedulerTransformer;

    public TranslateTextToVoiceRequest() {
        schedulerTransformer = new SchedulerTransformer();
    }

    /**
     * A failed write is reported by the value "" and not by an error, so subscribers must check
     * for an empty string.
     */
    private ObservableSource<String> saveAudioResult(String filePath, ResponseBody body) throws Exception {
        boolean writeSuccess = writeFileToSDCard(body, filePath);
        if (writeSuccess) {
            return Observable.just(filePath);
        } else {
            return Observable.just("");
        }
    }

    /**
     * 按参数签名方式请求
     *
     * @param targetText 翻译文本
     * @return 请求体
     */
    private RequestBody buildRequestBody(String targetText, String ttsCode) {
        // The audio settings (pcm, speed 5, volume 100, voicegender 2) are part of the signed
        // data. Changing any of them changes datasign. A usertoken added when logged in is also
        // signed.
        Map<String, Object> queryParams = new LinkedHashMap<>();
        queryParams.put("deviceid", AppPreferences.getInstance().getUuid());
        queryParams.put("timestamp", TokenManager.getInstance().getServerTimeSeconds());
        queryParams.put("productinfo", "7C47BBA642822DB8D9459F41F4223E8782928E73AEBB68FC47767A49FDC0DEC266D1AFFAC34EDB52");
        queryParams.put("audiotype", "pcm");
        queryParams.put("textlanguage", ttsCode);
        queryParams.put("text", targetText);
        queryParams.put("speed", 5);
        queryParams.put("volume", 100);
        queryParams.put("voicegender", 2);
        if (UserManager.getInstance().isLoggedIn()) {
            queryParams.put("usertoken", UserManager.getInstance().getUserInfo().getUsertoken());
        }
        String md5Data = SignUtils.sign(queryParams);
        queryParams.put("datasign", Md5Util.md5(md5Data));

        Gson gson = new Gson();
        String requestJson = gson.toJson(queryParams);
        // the user token is kept out of the log
        Map<String, Object> logParams = new LinkedHashMap<>(queryParams);
        logParams.remove("usertoken");
        Logger.logFatal("TranslateTextToVoiceRequest", gson.toJson(logParams) + " md5 " + Md5Util.md5Hex(md5Data)
                + " getMD5:" + Md5Util.md5(md5Data));

        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestJson);
    }

    /**
     * 将音频保存在本地
     */
    private boolean writeFileToSDCard(ResponseBody body, String filePath) {
        Logger.logWtf("TranslateTextToVoiceRequest", "writeFileToSDCard " + filePath);
        // An empty or null path returns false before the body is read.
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        // try-with-resources closes both the response stream and the file whether the copy
        // finishes or fails. An IOException makes the method return false.
        try (InputStream is = body.byteStream();
             FileOutputStream fos = new FileOutputStream(filePath)) {
            // Copies in 1024-byte chunks until read returns -1. For example, a 2500-byte body is
            // written as 1024, 1024 and then 452 bytes.
            byte[] buffer = new byte[1024];
            int len;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
        } catch (IOException e) {
            return false;
        }
        return true;
    }

    /**
     * 请求文字转语音
     *
     * @param originalText 原文
     * @param ttsCode      原文语言
     */
    public Observable<String> requestTextToVoice(String originalText, String ttsCode, String filePath) {
        Logger.logWtf("TranslateTextToVoiceRequest", "postRequest ttsCode:" + ttsCode + " " + originalText);
        // A Retrofit instance for the API base url is built on every call instead of coming from a
        // shared provider.
        TextToVoiceService textToVoiceService = RetrofitFactory.createRetrofit(AppUrls.getApiBaseUrl())
                .create(TextToVoiceService.class);
        return textToVoiceService.requestVoice(buildRequestBody(originalText, ttsCode))
                .compose(schedulerTransformer.schedulers())
                .flatMap(o -> saveAudioResult(filePath, o));
    }
}
