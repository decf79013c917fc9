/*
 * Base64-encodes a string's bytes in a named charset, using UTF-8 when the charset is null or
 * empty.
 */
package com.pelmezo.recording2text.support.encoding;

import android.text.TextUtils;
import android.util.Base64;

import com.pelmezo.recording2text.util.Logger;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

public class Base64Utils {
    private static final String DEFAULT_CHARSET = StandardCharsets.UTF_8.displayName();

    public static String encode(String value) {
        return encode(value, DEFAULT_CHARSET);
    }

    public static String encode(String value, String charset) {
        if (TextUtils.isEmpty(charset)) {
            charset = DEFAULT_CHARSET;
        }
        try {
            // Base64.DEFAULT wraps output lines at 76 characters and ends with a newline. An
            // unknown charset name is logged and yields an empty string.
            return Base64.encodeToString(value.getBytes(charset), Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            Logger.logInfo("", "base64Encode " + e.getMessage());
        }
        return "";
    }
}
