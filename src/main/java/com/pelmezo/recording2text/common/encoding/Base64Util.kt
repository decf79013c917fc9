package com.pelmezo.recording2text.common.encoding

import android.util.Base64

object Base64Util {
    /** The text's UTF-8 bytes in Base64, on one line. */
    @JvmStatic
    fun base64Encode(text: String): String =
        Base64.encodeToString(text.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
}
