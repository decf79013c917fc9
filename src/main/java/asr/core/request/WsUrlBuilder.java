/*
 * Builds the signed WebSocket URL for the recognition service. buildParams collects request fields
 * into a TreeMap after syncing the server clock offset. buildWsUrl joins those fields as key=value
 * pairs, signs host, path, code and query with the Signer, and appends the URL-encoded signature.
 * The same joined text goes into both the signed string and the URL, so their parameter order
 * matches.
 */
package asr.core.request;

import app.crypto.sign.Signer;
import speech.asr.core.config.RecognizerParams;
import asr.core.model.ResultInfo;
import app.net.time.ServerTime;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class WsUrlBuilder {

    public static String buildWsUrl(Map<String, String> params, ResultInfo resultInfo, Signer signer)
            throws UnsupportedEncodingException {
        // This is null when the map is null or empty; then the URL is just base plus "/asr/v2/",
        // with no code, query or signature.
        String result = joinParams(params);
        // The service's address; the system property tencent.asr.url points it at another (a stand-in on
        // this machine, e.g. ws://127.0.0.1:18181).
        String base = System.getProperty("tencent.asr.url", "wss://asr.cloud.tencent.com");
        String urlStr = base + "/asr/v2/";
        if (!TextUtils.isEmpty(result)) {

            String signature = signer.sign(String.format(Locale.CHINESE, "%s%s%s?%s",
                    base.substring(base.indexOf("://") + 3), "/asr/v2/",
                    resultInfo.getCode(), result));

            // Only the signature is percent-encoded as UTF-8; the other values are appended as
            // they are.
            urlStr = URLEncoder.encode(signature, "UTF-8");

            result += "&signature=" + urlStr;
            urlStr = base + "/asr/v2/" + resultInfo.getCode() + "?" + result;
        }

        return urlStr;
    }

    public static Map<String, String> buildParams(String voiceId,
                                                  RecognizerParams params,
                                                  ResultInfo resultInfo) {
        // The offset is synced and the timestamp refreshed before both are read, so timestamp,
        // expired and nonce use current values.
        ServerTime.getInstance().syncIfStale();
        params.refreshTimestamp();

        String engineModelType = params.getEngineModel();
        // TreeMap keeps keys alphabetical, which fixes the order joinParams emits. timestamp and
        // nonce both equal timestamp seconds plus the server offset, and expired adds 36000;
        // seconds 1000 and offset 5 give 1005 and 37005.
        Map<String, String> jsonParams = new TreeMap<String, String>();
        jsonParams.put("secretid", resultInfo.getMessage());
        // 引擎模型类型
        jsonParams.put("engine_model_type", engineModelType);
        // 音频Id
        jsonParams.put("voice_id", voiceId);
        // 时间戳
        jsonParams.put("timestamp", String.valueOf(params.getTimestampSeconds() + ServerTime.getInstance().getTimeOffset()));
        // 过期时间
        jsonParams.put("expired",
                String.valueOf(params.getTimestampSeconds() + 36000L + ServerTime.getInstance().getTimeOffset()));
        // nonce
        jsonParams.put("nonce", String.valueOf(params.getTimestampSeconds() + ServerTime.getInstance().getTimeOffset()));
        // 是否需要vad
        jsonParams.put("needvad", String.valueOf(params.getEncodeType()));
        // 过滤脏话
        jsonParams.put("filter_dirty", String.valueOf(params.getSampleRate()));
        // 过滤语气词
        jsonParams.put("filter_modal", String.valueOf(params.getBitDepth()));
        // 过滤标点符号
        jsonParams.put("filter_punc", String.valueOf(params.getChannelCount()));
        // 数字转换模式
        jsonParams.put("convert_num_mode", String.valueOf(params.getSilenceTimeout()));
        // 是否显示词级别信息
        jsonParams.put("word_info", String.valueOf(params.getRetryCount()));
        // 音频格式
        jsonParams.put("voice_format", String.valueOf(params.getHeartbeatSeconds()));
        // 热词增强
        jsonParams.put("reinforce_hotword", String.valueOf(params.getFlags()));

        // customization_id
        if (params.getAppKey() != null) {
            // Optional keys appear only when set: customization_id for a non-null app key,
            // vad_silence_time for a non-zero result mode, hotword_id for a non-empty request id.
            jsonParams.put("customization_id", params.getAppKey());
        }
        // vad静音时间
        if (params.getResultMode() != 0) {
            jsonParams.put("vad_silence_time", String.valueOf(params.getResultMode()));
        }
        // hotword_id
        if (!TextUtils.isEmpty(params.getRequestId())) {
            jsonParams.put("hotword_id", params.getRequestId());
        }

        return jsonParams;
    }

    private static String joinParams(Map<String, String> params) {
        String str = null;

        if (params != null && !params.isEmpty()) {
            StringBuilder sb = new StringBuilder();

            boolean first = true;
            Map.Entry<String, String> entry;
            String name;
            String value;
            for (Map.Entry<String, String> stringStringEntry : params.entrySet()) {
                entry = stringStringEntry;
                name = entry.getKey();
                value = entry.getValue();

                // The first pair gets no separator, so the output reads "a=1&b=2" with no leading
                // or trailing "&".
                if (first) {
                    first = false;
                } else {
                    sb.append("&");
                }

                sb.append(name);
                sb.append("=");
                sb.append(value);

            }

            str = sb.toString();
        }

        return str;
    }

}
