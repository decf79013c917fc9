package com.pelmezo.recording2text.network.beans.ocr

/** The recognition the OCR backend runs; value is what the request sends. */
enum class EnOcrType(val value: String) {
    ocr("ocr")
}
