package com.pridaria.util;

import android.text.TextUtils;

public class UriUtils {
    public static boolean isContentOrFileUri(String path) {
        // A bare prefix test with no scheme colon, so "files/x" also passes. Null or empty gives
        // false.
        return !TextUtils.isEmpty(path) && (path.startsWith("content") || path.startsWith("file"));
    }
}
