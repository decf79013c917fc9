/*
 * Maps purchase entry pages to stable integer codes and back.
 */
package com.pelmezo.recording2text.data.enums

enum class EnBuySourcePage(val value: Int) {

    RECORD_AND_TRANSLATING(0),  //录音页面入口
    IMPORT_AUDIO(1),    //音频转码页面入口
    VOICE_TRANSLATE(2),
    TEXT_TO_VOICE(3),   //文本转语音
    VIDEO_TO_TEXT(4),   //视频识别
    SHORT_CUT(5),   //快捷操作
    IMAGE_TO_TEXT(6);   //图片转文字

    /**
     * Same code as the value property; IMAGE_TO_TEXT gives 6.
     */
    fun value(): Int {
        return value
    }

    companion object {

        fun toEnum(value: Int): EnBuySourcePage {
            // Codes outside 0..6, such as 7 or -1, map back to RECORD_AND_TRANSLATING, so toEnum
            // never throws.
            return when (value) {
                0 -> RECORD_AND_TRANSLATING
                1 -> IMPORT_AUDIO
                2 -> VOICE_TRANSLATE
                3 -> TEXT_TO_VOICE
                4 -> VIDEO_TO_TEXT
                5 -> SHORT_CUT
                6 -> IMAGE_TO_TEXT
                else -> RECORD_AND_TRANSLATING
            }
        }
    }
}
