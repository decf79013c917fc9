package com.pelmezo.recording2text.web.bridge

import android.app.Activity
import android.webkit.JavascriptInterface
import android.widget.TextView

/**
 * The page's calls into the app, under the name "android": a page may set the title bar's text.
 */
class WebViewJsBridge(private val activity: Activity, private val titleView: TextView) {
    @JavascriptInterface
    fun setTitle(title: String) {
        activity.runOnUiThread { titleView.text = title }
    }
}
