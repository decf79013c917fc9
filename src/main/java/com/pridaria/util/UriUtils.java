package com.pridaria.util;

import android.text.TextUtils;

public class UriUtils {
    public static boolean isContentOrFileUri(String path) {
        // A prefix test on the scheme with its colon, so "files/x" does not pass. Null or empty gives
        // false.
        return !TextUtils.isEmpty(path) && (path.startsWith("content:") || path.startsWith("file:"));
    }
}
