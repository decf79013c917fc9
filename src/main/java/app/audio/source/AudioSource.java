package app.audio.source;

import app.net.error.ApiException;

/**
 * 音频来源
 */

public interface AudioSource {

    /**
     * start reports failure by throwing ApiException, not through a return value.
     */
    void start() throws ApiException;

    void stop();

    boolean isRecording();

    /**
     * 读取语音数据
     * @param shorts 数据缓冲区
     * @param length 读取长度
     */
    int read(short[] shorts, int length);
}
