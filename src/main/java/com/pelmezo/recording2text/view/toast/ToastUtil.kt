package com.pelmezo.recording2text.view.toast

/** The toast names the file screens call; the toasts are [HdToastManager]'s. */
object ToastUtil {
    @JvmStatic
    fun showToastRes(strRes: Int) = HdToastManager.showToastRes(strRes)

    @JvmStatic
    fun showShortById(strRes: Int) = HdToastManager.showToastRes(strRes)

    @JvmStatic
    fun showShort(text: String) = HdToastManager.showMessage(text)

    @JvmStatic
    fun showResult(result: Boolean, text: String) = HdToastManager.showImageText(result, text)
}
