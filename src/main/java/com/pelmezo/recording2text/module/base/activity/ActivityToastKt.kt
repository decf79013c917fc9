/*
 * Wraps HdToastManager calls as Activity extension functions, so any activity can show a message
 * from a string resource or from text. The receiving activity itself is never used by any of the
 * four functions.
 */
package com.pelmezo.recording2text.module.base.activity

import android.app.Activity
import androidx.annotation.StringRes
import com.pelmezo.recording2text.view.toast.HdToastManager

/**
 * 打开短吐司消息
 */
fun Activity.showShortToastRes(@StringRes resId: Int) {
    HdToastManager.showResMessage(resId)
}

fun Activity.showShortToast(message: String?) {
    HdToastManager.showFilteredMessage(message)
}
/**
 * 打开长吐司
 */
fun Activity.showLongToastRes(@StringRes resId: Int) {
    HdToastManager.showToastRes(resId)
}

fun Activity.showLongToast(message: String?) {
    HdToastManager.showErrorMessage(message)
}
