package com.pelmezo.recording2text.broadcast

import OooO0oo.OooO0oo.OooO00o.OooO_2
import android.content.Context
import android.content.Intent

/**
 * applicationContext is used, so the call behaves the same from any Context.
 */
fun Context.sendLocalBroadcast(intent: Intent) {
    //使用本地广播
    OooO_2.OooO0O0(applicationContext).OooO0Oo(intent)
}

/**
 * 继续录音
 */
fun Context.sendContinueRecord() {
    // Only receivers registered for this exact action get it.
    val intent = Intent("com.hundun.continue_record")
    sendLocalBroadcast(intent)
}
