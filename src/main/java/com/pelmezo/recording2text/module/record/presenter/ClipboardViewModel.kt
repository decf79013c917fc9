/*
 * Tracks whether the clipboard has content and posts the result to hasClipData. Lifecycle
 * callbacks drive it. On create it registers a clip-change listener, on resume it checks again
 * after a 100 ms delay, and on destroy it removes the listener. Both lateinit fields must be
 * initialized before any of these callbacks run, or the first access throws.
 */
package com.pelmezo.recording2text.module.record.presenter

import android.content.ClipboardManager
import android.content.Context
import android.os.Handler
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.MutableLiveData
import com.pelmezo.recording2text.common.rx.ClipboardUtil
import com.pelmezo.recording2text.module.base.viewmodel.BaseViewModel
import com.pelmezo.recording2text.util.Logger
import kotlin.Lazy

class ClipboardViewModel : BaseViewModel() {

    private var clipListener: ClipboardManager.OnPrimaryClipChangedListener? = null

    private lateinit var contextLazy: Lazy<Context>
    private lateinit var hasClipData: MutableLiveData<Boolean>

    /**
     * Reads the Lazy on each access, and the first access creates the value.
     */
    private val context: Context get() = contextLazy.value

    private fun checkClipboard() {
        val hasClip = ClipboardUtil.hasClipData(context)
        hasClipData.setValue(hasClip)
        Logger.logWtf(
            "ClipboardViewModel",
            "onPrimaryClipChanged hasClipData:$hasClip getClipData:${ClipboardUtil.getClipData(context)}")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        Logger.logWtf("ClipboardViewModel", "registerClipEvents")
        (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).apply {
            this@ClipboardViewModel.clipListener =
                ClipboardManager.OnPrimaryClipChangedListener {
                    Logger.logWtf("ClipboardViewModel", "OnPrimaryClipChangedListener ")
                    checkClipboard()
                }.apply {
                    addPrimaryClipChangedListener(this)
                }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        Logger.logWtf("ClipboardViewModel", "onDestroy")
        // Skips removal when onCreate never registered a listener.
        if (null != clipListener) {
            (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                .removePrimaryClipChangedListener(clipListener)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // Handler() binds to the calling thread's Looper, so the check runs on that same thread
        // 100 ms later.
        Handler().postDelayed({
            checkClipboard()
        }, 100)
    }
}
