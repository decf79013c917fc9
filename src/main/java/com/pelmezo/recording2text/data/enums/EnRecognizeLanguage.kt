package com.pelmezo.recording2text.data.enums

/**
 * Languages and Chinese scenes a recording can be transcribed in. The constant name is the code
 * the server takes (fanyi_from) and the one stored with a file.
 */
enum class EnRecognizeLanguage {
    ZH, SCH, YUE, EN, JP, ES, ARA, KA, KOR, RU, FRA, VIE, FIL, ID, HI, TH, IT, DE, MS,
    HBFY, MNH, SHH, SXFY, HNFY, SXH, DBFY, TJFY, GSFY, GZFY, YNFY, JXFY, GXFY, NXFY, HNH, SDFY, SZFY, ZJFY,
    WWEY;

    /** Mandarin, Cantonese, the dialects and classical Chinese; the others are foreign languages. */
    val isChinese: Boolean
        get() = this !in listOf(EN, JP, ES, ARA, KA, KOR, RU, FRA, VIE, FIL, ID, HI, TH, IT, DE, MS)
}
