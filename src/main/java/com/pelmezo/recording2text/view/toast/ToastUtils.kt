package com.pelmezo.recording2text.view.toast

/** The toast names the text-to-speech screen calls; the toasts are [HdToastManager]'s. */
object ToastUtils {
    @JvmStatic
    fun show(text: String) = HdToastManager.showMessage(text)

    @JvmStatic
    fun showRes(strRes: Int) = HdToastManager.showToastRes(strRes)

    @JvmStatic
    fun showTip(strRes: Int) = HdToastManager.showToastRes(strRes)
}
