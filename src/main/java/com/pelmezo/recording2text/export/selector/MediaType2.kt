package com.pelmezo.recording2text.export.selector

/**
 * Media kinds a selector can pick; [code] doubles as the default request code.
 **/
enum class MediaType2(val code: Int) {
    /**
     * Codes should stay distinct, since results are matched back by request code.
     */
    VIDEO(101), AUDIO(102), IMAGE(103), OTHER(104)
}
