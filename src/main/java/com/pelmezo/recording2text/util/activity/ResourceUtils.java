package com.pelmezo.recording2text.util.activity;

import android.content.Context;
import android.text.TextUtils;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.settings.AppContext;

public class ResourceUtils {

    public static int getDrawableId(String resName) {
        // Names that are empty, unknown or throw fall back to the common_empty drawable.
        return getDrawableIdOrDefault(resName, R.drawable.common_empty);
    }

    public static int getDrawableIdOrDefault(String resName, int defaultId) {
        int result = defaultId;
        Context context = AppContext.getContext();

        if (!TextUtils.isEmpty(resName)) {
            try {
                // getIdentifier returns 0 for an unknown name, which keeps defaultId.
                int id = context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
                if (id != 0) result = id;
            } catch (Exception ignore) {
            }
        }
        return result;
    }
}
