package com.pelmezo.recording2text.data.enums

/** Engine the server's transcription task runs on (sent as "convertcore:<name>"). */
enum class EnRecognizeEngine {
    /** Chinese and its dialects. */
    ALIBABA,
    /** Foreign languages. */
    MICROSOFT;

    companion object {
        @JvmStatic
        fun of(language: EnRecognizeLanguage): EnRecognizeEngine = if (language.isChinese) ALIBABA else MICROSOFT
    }
}
