package com.pelmezo.recording2text.recorder.state;

/**
 * 录音状态
 *
 */
public enum RecordStatus {
    /**
     * 未初始化
     */
    STATUS_NO_READY,

    /**
     * 预备
     */
    STATUS_READY,

    /**
     * 录音
     */
    STATUS_START,
    /**
     * 暂停
     */
    STATUS_PAUSE,
    /**
     * 停止
     */
    STATUS_STOP
}
