package com.pelmezo.recording2text.data.enums

/** The page the main screen shows when the review screen is left. */
enum class EnPage {
    DEFAULT_PAGE,
    FILE_FRAGMENT_PAGE
}
