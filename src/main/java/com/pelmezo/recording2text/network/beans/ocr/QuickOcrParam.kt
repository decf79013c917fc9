package com.pelmezo.recording2text.network.beans.ocr

/** What the quick OCR is asked for: the image file, the kind of recognition and the language. */
class QuickOcrParam {
    @JvmField var path: String = ""
    @JvmField var ocrtype: EnOcrType = EnOcrType.ocr
    @JvmField var langtype: EnOcrLanguage = EnOcrLanguage.CHN_ENG
}
