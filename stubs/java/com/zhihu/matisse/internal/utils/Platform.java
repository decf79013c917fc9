// Stand-in for Matisse's platform check (com.zhihu.android:matisse is not served by a registry):
// only the member the app calls.
package com.zhihu.matisse.internal.utils;

import android.os.Build;

public final class Platform {
    private Platform() {
    }

    public static boolean hasKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
