/*
 * Groups string constants naming file and tool types in a companion object of an annotation class.
 */
package com.pelmezo.recording2text.data.enums

/**
 * SOURCE retention keeps this annotation out of compiled classes, unlike
 * EnFileExtItemOperateType's RUNTIME retention; the const values are still inlined wherever used.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class EnFileType {
    companion object {
        /**
         * Every value spells its own constant name, so a value can be matched back to its constant
         * by name.
         */
        const val FOLDER = "FOLDER"
        const val ADD_FILE = "ADD_FILE"
        const val RECORDER = "RECORDER"

        const val RECORDER_PROMPT = "RECORDER_PROMPT"//录音提词器
        const val VOICE_CHANGER_RECORDER = "VOICE_CHANGER_RECORDER"//变声录音
        /**
         * VOICE_TRANSLATE, RECORD_AND_TRANSLATING, VIDEO_TO_TEXT, TEXT_TO_VOICE and IMAGE_TO_TEXT
         * match EnBuySourcePage names; IMPORT_AUDIO and SHORT_CUT have no counterpart here.
         */
        const val VOICE_TRANSLATE = "VOICE_TRANSLATE"
        const val RECORD_AND_TRANSLATING = "RECORD_AND_TRANSLATING"
        const val VIDEO_TO_AUDIO = "VIDEO_TO_AUDIO"
        const val VIDEO_TO_TEXT = "VIDEO_TO_TEXT"
        const val TEXT_TO_VOICE = "TEXT_TO_VOICE"
        const val IMAGE_TO_AUDIO = "IMAGE_TO_AUDIO"
        const val IMAGE_TO_TEXT = "IMAGE_TO_TEXT"
        //聚变音频
        const val AUDIO_MERGE = "AUDIO_MERGE"
        //声声互译
        const val SIMULTANEOUS_INTERPRETATION = "SIMULTANEOUS_INTERPRETATION"
        //音频压缩
        const val AUDIO_COMPRESSION = "AUDIO_COMPRESSION"
        //音频转码
        const val AUDIO_CONVERSION = "AUDIO_CONVERSION"
        //音频分割
        const val AUDIO_SPLIT = "AUDIO_SPLIT"
        //加减音量
        const val AUDIO_VOLUME_ADJUSTMENT = "AUDIO_VOLUME_ADJUSTMENT"
        //音频变速/变调
        const val AUDIO_VARIABLE_SPEED_MODULATION = "AUDIO_VARIABLE_SPEED_MODULATION"
        //音频裁剪
        const val AUDIO_CUT = "AUDIO_CUT"
        //音频渐入渐出
        const val AUDIO_FADEINOUT = "AUDIO_FADEINOUT"
        //提取伴奏
        const val AUDIO_EXTRACT_APM = "AUDIO_EXTRACT_APM"
        //提取人声
        const val AUDIO_EXTRACT_HUMAN_VOICE = "AUDIO_EXTRACT_HUMAN_VOICE"
        //声道合并
        const val AUDIO_STEREO_SYNTHESIS = "AUDIO_STEREO_SYNTHESIS"
        //声道分离
        const val AUDIO_STEREO_SEPARATION = "AUDIO_STEREO_SEPARATION"
        //环绕声
        const val AUDIO_STEREO_SURROUND = "AUDIO_STEREO_SURROUND"
        //音频混音/音轨合成
        const val AUDIO_MIXING = "AUDIO_MIXING"
        //变声换人
        const val AUDIO_CHANGE_VOICE = "AUDIO_CHANGE_VOICE"
        //音频播放
        const val AUDIO_PLAYBACK = "AUDIO_PLAYBACK"
    }
}
