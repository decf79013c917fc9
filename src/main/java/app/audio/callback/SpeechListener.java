package app.audio.callback;

import app.net.error.ApiException;
import app.net.error.RequestException;
import speech.asr.core.config.ConnectionInfo;
import speech.asr.core.config.RecognizerParams;

/**
 * 语音监听器
 */
public interface SpeechListener {

    /**
     * 语音识别开始
     *
     * @param param         语音参数
     * @param asrSessionId  asrSessionId
     */
    void onStart(RecognizerParams param, String asrSessionId);

    /**
     * 重试回调
     *
     * @param param       语音参数
     * @param connectInfo 重新连接信息
     * @param count       重试次数
     */
    void onRetry(RecognizerParams param, ConnectionInfo connectInfo, int count);

    /**
     * 错误回调
     *
     * @param param            语音参数
     * @param apiException     api异常
     * @param requestException 请求异常
     * @param asrSessionId     asrSessionId
     */
    void onError(RecognizerParams param, ApiException apiException, RequestException requestException, String asrSessionId);

    /**
     * 重新连接回调
     *
     * @param param       语音参数
     * @param connectInfo 重新连接信息
     * @param count       重试次数
     */
    void onReconnect(RecognizerParams param, ConnectionInfo connectInfo, int count);
}
