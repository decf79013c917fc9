package com.pelmezo.recording2text.module.record.activity

/**
 * Stages reported during one speech session, from start through segment updates to end, close or
 * failure.
 */
enum class SpeechEventType {
    /** 语音开始 */
    SPEECH_START,

    /** A段开始 */
    A_STRING_START,

    /** A段结果更新中 */
    A_STRING_CHANGING,

    /** A段结果识别结束 */
    A_STRING_END,

    /** 语音结束 */
    SPEECH_END,
    /** 通道已经关闭 */
    CHANNEL_CLOSE,
    /** 语音失败 */
    SPEECH_FAIL,
}
