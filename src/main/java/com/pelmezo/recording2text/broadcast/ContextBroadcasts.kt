/*
 * Adds Context extensions that send local broadcasts through the application context, so calling
 * them from any Activity or Service gives the same result.
 */
package com.pelmezo.recording2text.broadcast

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import android.content.Context
import android.content.Intent

fun Context.sendLocalBroadcast(intent: Intent) {
    //使用本地广播
    LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
}

/**
 * 继续录音
 */
fun Context.sendContinueRecord() {
    val intent = Intent("com.hundun.continue_record")
    sendLocalBroadcast(intent)
}
