/*
 * On Android 9 and later, each process other than the one named com.pelmezo.recording2text gets
 * its own WebView data directory, with the process name as the suffix. This must run before that
 * process first uses WebView.
 */
package com.pelmezo.recording2text.app.webview;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

public class WebViewConfig {


    public static void applyDataDirectorySuffix(Context context){
        // 多进程时为 WebView 数据指定不同的目录
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            if (!"com.pelmezo.recording2text".equals(processName)) {
                // 主进程使用默认的文件夹，其他进程以进程名作为目录后缀
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }
}
