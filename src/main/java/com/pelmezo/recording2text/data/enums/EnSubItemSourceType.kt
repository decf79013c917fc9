/*
 * Three source kinds, RECENTLY_USED, FILE_LIBRARY and AUDIO_DETAIL, carrying no data.
 */
package com.pelmezo.recording2text.data.enums

enum class EnSubItemSourceType {
    RECENTLY_USED,
    FILE_LIBRARY,
    AUDIO_DETAIL     //转换结果页面
}
