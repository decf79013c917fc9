/*
 * Looks up string resources by name or id, mostly through the application context held by
 * AppContext.
 */
package com.pelmezo.recording2text.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.pelmezo.recording2text.settings.AppContext;

public class ResourceUtils {

    public static void setTextByResName(Context context, TextView view, String name) {
        if (!TextUtils.isEmpty(name))
            try {
                // An unknown name resolves to id 0, and setText(0) then throws; the exception is
                // caught, so the view keeps its current text. A null or empty name skips the
                // lookup entirely.
                view.setText(context.getResources().getIdentifier(name, "string", context.getPackageName()));
            } catch (Exception ignored) {
            }
    }

    public static void setAppText(TextView view, String name) {
        setTextByResName(AppContext.INSTANCE.getContext(), view, name);
    }

    public static String getStringById(int id) {

        // There is no catch here, so an unknown id throws Resources.NotFoundException to the
        // caller.
        return AppContext.INSTANCE.getContext().getResources().getString(id);

    }

    public static String getStringByName(Context context, String name) {
        // The lookup uses the application context, but the string is read through the given
        // context. An unknown name and getResourceId's -1 fallback both fail the id > 0 test and
        // return null.
        int id = getResourceId(name);
        // getIdentifier 找不到资源时返回 0
        if (id > 0)
            return context.getResources().getString(id);
        return null;
    }

    public static int getResourceId(String name) {
        Context context = AppContext.INSTANCE.getContext();
        if (!TextUtils.isEmpty(name))
            try {
                return context.getResources().getIdentifier(name, "string", context.getPackageName());
            } catch (Exception ignored) {
            }
        return -1;
    }

    public static String getAppStringByName(String name) {
        return getStringByName(AppContext.INSTANCE.getContext(),name);
    }
}
