/*
 * Holds fixed task-name strings, grouped by feature, which callers can pass as the task name to
 * HdTaskReporter.onTaskStart(String) or HdSensorsUtil.trackTask.
 */
package com.pelmezo.recording2text.function.statistics.shence

/**
 * The values are const val, so their text is inlined into callers at compile time. After changing
 * one, the callers must be recompiled before they send the new text.
 */
object HdTaskEvents {
    const val TASK_IMPORT_FILE: String = "导入文件"

    const val TASK_TEXT_TO_VOICE: String = "文字转语音"
    const val TASK_IMAGE_TO_TEXT: String = "图片转文字"
    const val TASK_IMAGE_TO_VOICE: String = "图片转语音"

    const val TASK_AUDIO_AUTO_SPLIT: String = "音频自动分割"
    const val TASK_AUDIO_PLAYBACK: String = "音频倒放"
    const val TASK_AUDIO_CHANGE_VOICE: String = "音频变声"
    const val TASK_AUDIO_CONVERSION: String = "音频格式转换"
    const val TASK_AUDIO_TO_TEXT: String = "音频转文字"

    const val TASK_AUDIO_COMPRESSION: String = "音频压缩"
    const val TASK_AUDIO_CROP: String = "音频剪辑"
    const val TASK_AUDIO_MIXING: String = "音频混合"
    const val TASK_AUDIO_MERGE: String = "音频合并"
    const val TASK_AUDIO_SPLIT: String = "音频分割"

    const val TASK_AUDIO_EXTRACT_APM: String = "伴奏提取"
    const val TASK_AUDIO_EXTRACT_HUMAN_VOICE: String = "人声提取"
    const val TASK_AUDIO_STEREO_SYNTHESIS: String = "立体声合成"
    const val TASK_AUDIO_STEREO_SURROUND: String = "立体声环绕"
    const val TASK_AUDIO_STEREO_SEPARATION: String = "立体声分离"

    const val TASK_AUDIO_VOLUME_ADJUSTMENT: String = "音量调节"
    const val TASK_AUDIO_VARIABLE_SPEED_MODULATION: String = "变速变调"
    const val TASK_AUDIO_FADEINOUT: String = "淡入淡出"


}
