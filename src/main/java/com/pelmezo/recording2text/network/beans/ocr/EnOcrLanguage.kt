package com.pelmezo.recording2text.network.beans.ocr

/** The language of the image text; value is what the request sends (mixed Chinese and English). */
enum class EnOcrLanguage(val value: String) {
    CHN_ENG("CHN_ENG")
}
