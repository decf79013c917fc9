package com.pelmezo.recording2text.data.enums

/** Service a live recognition or translation runs on. */
enum class EnTranslateServer {
    ALIBABA,
    MICROSOFT
}
