/*
 * Holds helpers for the main activity. handleReviewIntent reads a serialized review item from an
 * intent and rebroadcasts it as audio detail. Its Boolean result tells the caller whether such an
 * item was present.
 */
package com.pelmezo.recording2text.module.main.activity.ext

import android.content.Intent
import com.pelmezo.recording2text.broadcast.sendAudioDetail
import com.pelmezo.recording2text.data.args.AudioReviewArgItem
import com.pelmezo.recording2text.util.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

fun requestProductInfo() {
    // The coroutine body is currently empty.
    GlobalScope.launch(Dispatchers.Main) {
    }
}

fun handleReviewIntent(intent: Intent, source: String): Boolean {
    // A missing "key.data" extra returns false at once, so nothing is logged or sent.
    val obj = intent.getSerializableExtra("key.data") ?: return false
    Logger.logWtf("", " $source $obj")

    // The extra must be an AudioReviewArgItem; any other Serializable type makes this cast throw.
    sendAudioDetail(obj as AudioReviewArgItem)
    return true
}
