package com.pelmezo.recording2text.data.enums

/** Groups of the recognition language list: common languages, Chinese and its dialects, foreign languages. */
enum class EnRecognizeLanguageCategory {
    COMMON_LANGUAGE,
    CHINESE_LANGUAGE,
    FOREIGN_LANGUAGE
}
