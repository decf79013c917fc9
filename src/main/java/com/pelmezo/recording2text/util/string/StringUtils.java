/*
 * Null-tolerant string checks, plus a formatter that appends an action in parentheses to a base
 * text or a string resource.
 */
package com.pelmezo.recording2text.util.string;

import android.content.Context;
import android.text.TextUtils;

import com.pelmezo.recording2text.settings.AppContext;

public class StringUtils {
    public static boolean isBlank(String str) {
        if (str == null) {
            return true;
        }
        return TextUtils.isEmpty(str.trim());
    }
    public static int safeLength(String str) {
        if (str == null) {
            return 0;
        }
        return str.length();
    }

    public static String format(String base, String action) {
        // For example, base "Save" and action "ok" give "Save(ok)"; null arguments print as
        // "null".
        return String.format("%s(%s)", base, action);
    }

    public static String formatWithResource(int baseId, String action) {
        Context applicationContext = AppContext.getContext();
        return format(applicationContext.getString(baseId), action);
    }
}
