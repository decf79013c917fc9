package app.audio.callback;

import speech.asr.core.config.RecognizerParams;

/**
 * 音频回调
 */
public interface AudioCallback {

    /**
     * 开始录音
     */
    void onRecordStart();

    /**
     * 音频数据
     *
     * @param data     音频数据
     * @param readSize 读取长度
     */
    void onAudioData(short[] data, int readSize);

    /**
     * 开始说话
     *
     * @param param 参数信息
     */
    void onSpeechStart(RecognizerParams param);

    /**
     * 说话结束
     *
     * @param param 参数信息
     */
    void onSpeechEnd(RecognizerParams param);

    /**
     * 录音时间
     * @param param 参数信息
     * @param time  录音时间
     */
    void onProgress(RecognizerParams param, int time);
}
