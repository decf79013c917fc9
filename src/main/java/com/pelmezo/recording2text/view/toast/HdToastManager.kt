/*
 * Process-wide entry point that forwards every call to one HdToast, several of them under alias
 * names. init must run before any other method, or reading the lateinit field throws
 * UninitializedPropertyAccessException, and a second init replaces the instance. The message
 * methods drop empty or null text and the two fixed strings compared here.
 */
package com.pelmezo.recording2text.view.toast

import android.content.Context
import com.pelmezo.recording2text.R

object HdToastManager {
    private lateinit var hdToast: HdToast

    @JvmStatic
    fun showToastRes(strRes: Int) {
        hdToast.showResText(strRes)
    }

    @JvmStatic
    fun cancelToast() {
        hdToast.cancelToast()
    }

    @JvmStatic
    fun showImageText(result: Boolean, des: String) {
        hdToast.showImageText(result, des)
    }

    @JvmStatic
    fun showTextRes(desId: Int) {
        hdToast.showResText(desId)
    }

    @JvmStatic
    fun showResult(result: Boolean) {
        // The switch-on string goes with the success image and the switch-off string with the
        // warning image.
        if (result) {
            hdToast.showImageRes(result, R.string.device_control_switch_on)
        } else {
            hdToast.showImageRes(result, R.string.device_control_switch_off)
        }
    }

    @JvmStatic
    fun showMessage(text: String) {
        if (text.isEmpty()) {
            return
        }
        // The comparison is exact, so text that only contains one of these strings is still shown.
        if (text != "当前服务不可用" && text != "其他错误(-1), ") {
            hdToast.showText(text)
        }
    }

    @JvmStatic
    fun showResMessage(strRes: Int) {
        hdToast.showResText(strRes)
    }

    @JvmStatic
    fun showFilteredMessage(message: String?) {
        // Same filter as showMessage but also accepts null; showErrorMessage repeats it.
        if (message == null || message.isEmpty()) {
            return
        }
        if (message != "当前服务不可用" && message != "其他错误(-1), ") {
            hdToast.showText(message)
        }
    }

    @JvmStatic
    fun showErrorMessage(message: String?) {
        if (message == null || message.isEmpty()) {
            return
        }
        if (message != "当前服务不可用" && message != "其他错误(-1), ") {
            hdToast.showText(message)
        }
    }

    @JvmStatic
    fun show(strRes: Int) = showToastRes(strRes)

    @JvmStatic
    fun showCenterToastRes(strRes: Int) = showToastRes(strRes)

    @JvmStatic
    fun showSuccessRes(strRes: Int) = hdToast.showImageRes(true, strRes)

    @JvmStatic
    fun showWarningRes(strRes: Int) = hdToast.showImageRes(false, strRes)

    @JvmStatic
    fun toastResMessage(strRes: Int) = showResMessage(strRes)

    @JvmStatic
    fun showText(text: String) = showMessage(text)

    @JvmStatic
    fun showToast(text: String) = showMessage(text)

    fun init(context: Context) {
        hdToast = HdToast(context)
    }
}
