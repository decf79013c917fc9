package com.pelmezo.recording2text.recorder.listener;

import com.pelmezo.recording2text.data.enums.RecordAbnormalType;

/**
 * 录音回调
 *
 */

public interface  AudioRecorderListener {

    /**
     * 录音状态
     */
    void onAudioRecorderState(int status);

    /**
     * 录音异常
     */
    void onAudioRecorderAbnormal(RecordAbnormalType abnormalStatus);

    /**
     * 返回音量值，不一定要处理
     */
    void onAudioRecorderModelVolumeChange(double db);

    /**
     * 返回字节数组，不一定要处理
     */
    void onAudioRecorderModelBytes(byte[] audioData);

    /**
     * 录音时长
     */
    void onAudioRecorderTime(long time);

}
