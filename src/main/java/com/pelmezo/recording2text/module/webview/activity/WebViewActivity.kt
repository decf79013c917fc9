/*
 * Shows one web page in a WebView, with a title bar whose back button walks back through the page
 * history before it closes the screen. onCreate first takes the page address and title from a
 * WebViewUseCase held by the base class's transientDataProvider, and it finishes at once when the
 * address is empty. Only after that check is the layout inflated and initData and initView run;
 * initView passes the WebView to configureWebView, which sets it up and loads the page. The title
 * bar shows the passed title, or the page's own title when none was passed. Certificate errors
 * either open showSslErrorDialog or are cancelled, depending on ChannelChecker.isDisabled().
 */
package com.pelmezo.recording2text.module.webview.activity

import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.pelmezo.recording2text.common.channel.ChannelChecker
import com.pelmezo.recording2text.data.usecase.WebViewUseCase
import com.pelmezo.recording2text.databinding.WebContentBinding
import com.pelmezo.recording2text.module.base.activity.BaseActivity
import com.pelmezo.recording2text.module.webview.view.LollipopFixedWebView
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.web.bridge.WebViewJsBridge
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * title 是可以为空
 * url 不能为空
 */
class WebViewActivity : BaseActivity() {

    private val TAG = WebViewActivity::class.java.simpleName

    /**
     * Page address taken from the use case in onCreate; an empty value makes onCreate finish
     * before any view is built.
     */
    private var url: String = ""
    /**
     * Title passed with the use case and allowed to stay empty; pageTitle reads it to decide
     * whether the page's own title may replace the title bar text.
     */
    private var title: String = ""
    /**
     * Inflated in onCreate only after the url check passes, so every method that reads it depends
     * on that check having succeeded.
     */
    private lateinit var binding: WebContentBinding

    override fun initData() {
        Logger.logWtf(TAG, "显示页面 url:$url title:$title")
    }

    override fun initView() {
        // An empty title leaves the bar blank until onReceivedTitle fills it.
        binding.mIncludeLayout.titleText.text = title
        binding.mIncludeLayout.backButton.setOnClickListener { onBackButtonClick(it) }
        val webView: LollipopFixedWebView = binding.webView
        configureWebView(webView)
    }

    private fun configureWebView(webView: WebView) {
        val settings = webView.settings
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            settings.safeBrowsingEnabled = true // api 26
        }
        // Compatibility mode lets an https page load some http subresources; the setting needs API
        // 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // api 21
            webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        settings.javaScriptEnabled = true
        // 缓存模式
        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        webView.settings.run {
            val titleTextView: TextView =
                binding.mIncludeLayout.titleText
            // The bridge gets the activity and the title TextView and is exposed to page scripts
            // under the name android; scripts can call it only because JavaScript is enabled
            // above.
            val webViewJsBridge = WebViewJsBridge(this@WebViewActivity, titleTextView)
            webView.addJavascriptInterface(webViewJsBridge, "android")
            // 设置WebView支持缩放
            webView.settings.setSupportZoom(true)
            webView.settings.setTextZoom(100)
            settings.domStorageEnabled = true
        }

        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                Logger.logWtf(TAG, "onPageFinished ${view.title}")
            }

            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                // When ChannelChecker.isDisabled() is true, the user chooses in a dialog whether
                // to continue; otherwise the load is cancelled without asking.
                if (ChannelChecker.isDisabled()) {
                    showSslErrorDialog(view, handler, error)
                } else {
                    handler.cancel()
                }
            }
        }

        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
                // pageTitle is the passed title, so the page's title is shown only when no title
                // was passed; empty titles and one fixed title string are ignored.
                if (pageTitle.isEmpty() && title.isNotEmpty() && title != "工具页面") {
                    // When this one specific page address arrives as the title, a fixed label is
                    // shown in its place.
                    if (title == "https://support.weixin.qq.com/cgi-bin/mmsupportacctnodeweb-bin" +
                        "/pages/RYiYJkLOrQwu0nb8"
                    ) {
                        binding.mIncludeLayout.titleText.text = "微信OpenSDK"
                    } else {
                        binding.mIncludeLayout.titleText.text = title
                    }
                }
            }

            override fun onProgressChanged(view: WebView, newProgress: Int) {}
        }
        // Loading comes last, after the clients and the bridge are attached, so the first page
        // already gets the callbacks and the android interface.
        webView.loadUrl(url)
        SensorsDataAutoTrackHelper.loadUrl2(webView, url) // 使用全埋点
    }

    @SensorsDataInstrumented
    private fun onBackButtonClick(view: View) {
        // Goes back through the page history first; the button closes the screen only when there
        // is no history left.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            finish()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    fun showSslErrorDialog(view: WebView, handler: SslErrorHandler, error: SslError) {
        val builder = AlertDialog.Builder(this)
        // Maps the primary SslError code to a message; any code not listed gets the generic text.
        val message = when (error.primaryError) {
            SslError.SSL_EXPIRED -> "The certificate has expired."
            SslError.SSL_IDMISMATCH -> "The certificate Hostname mismatch."
            SslError.SSL_NOTYETVALID -> "The certificate is not yet valid."
            SslError.SSL_UNTRUSTED -> "The certificate authority is not trusted."
            SslError.SSL_DATE_INVALID -> "The date of the certificate is invalid"
            else -> "A generic error occurred"
        }

        val fullMessage = "$message Do you want to continue anyway?"
        // OK calls handler.proceed(), so the load continues despite the error; Cancel calls
        // handler.cancel(). Either button then reports the click through
        // SensorsDataAutoTrackHelper.trackDialog.
        builder.setTitle("SSL Certificate Error")
            .setMessage(fullMessage)
            .setPositiveButton(
                "OK"
            ) { dialog, which ->
                handler.proceed()
                SensorsDataAutoTrackHelper.trackDialog(dialog, which)
            }
            .setNegativeButton(
                "Cancel"
            ) { dialog, which ->
                handler.cancel()
                SensorsDataAutoTrackHelper.trackDialog(dialog, which)
            }
        val dialog = builder.create()
        dialog.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // takeUseCase can still return null after hasUseCase; url then stays empty and the check
        // below closes the screen.
        if (transientDataProvider.hasUseCase(WebViewUseCase::class.java)) {
            transientDataProvider.takeUseCase(WebViewUseCase::class.java)?.apply {
                this@WebViewActivity.url = this.url
                this@WebViewActivity.title = this.title
            }
        }
        // An empty address ends the activity before binding is inflated, so initData and initView
        // never run for it.
        if (TextUtils.isEmpty(url)) {
            finish()
            return
        }
        // 使用 ViewBinding 来加载布局
        binding = WebContentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initData()
        initView()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Check if the key event was the Back button and if there's history
        if (keyCode == KeyEvent.KEYCODE_BACK && binding.webView.canGoBack()) {
            binding.webView.goBack()
            return true
        }
        // If it wasn't the Back key or there's no web page history, bubble up to the default
        // system behavior. Probably exit the activity.
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Reads the passed title, not the page's title; onReceivedTitle uses it to tell whether a
     * title was supplied.
     */
    private val pageTitle: String
        get() = title
}
