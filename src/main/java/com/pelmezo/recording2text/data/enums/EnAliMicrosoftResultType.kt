/*
 * Classifies each AliMicrosoftResult so its text can be merged correctly.
 */
package com.pelmezo.recording2text.data.enums

enum class EnAliMicrosoftResultType {
    //返回一个字符串，需要替换上一次的字符串
    A_STRING_CHANGING,
    //返回一个字符串，在原有字符串后追加
    A_STRING_END,
    //在整个录音过程结束时返回
    A_RECORD_END
}
