/*
 * Shows one centred toast with a custom layout at a time. Every show method first calls
 * createToast, which cancels and drops the previous toast, inflates the text-only or
 * image-and-text layout by style and centres it. The method then sets a short duration, fills
 * views found by id and shows the toast. The ids must exist in the inflated layout, or
 * findViewById yields null and the safe calls skip that step without error.
 */
package com.pelmezo.recording2text.view.toast

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.pelmezo.recording2text.R

//默认样式只显示文字，图文样式同时显示图片和文字
class HdToast(private val context: Context) {
    private var toast: Toast? = null

    /**
     * Also detaches the view and clears the field, so a later cancel does nothing until the next
     * toast is created.
     */
    fun cancelToast() {
        toast?.cancel()
        toast?.setView(null)
        toast = null
    }

    fun showResText(strId: Int) {
        createToast(ToastStyle.Default)
        toast?.setDuration(Toast.LENGTH_SHORT)
        val tvText = toast?.view?.findViewById<TextView>(R.id.toast_msg_tv)
        tvText?.setText(strId)
        toast?.show()
    }

    fun showText(text: String) {
        createToast(ToastStyle.Default)
        toast?.setDuration(Toast.LENGTH_SHORT)
        val tvText = toast?.view?.findViewById<TextView>(R.id.toast_msg_tv)
        tvText?.text = text
        toast?.show()
    }

    /**
     * true picks the success image and false the warning one; showImageRes does the same with a
     * string resource.
     */
    fun showImageText(result: Boolean, text: String) {
        createToast(ToastStyle.ImgResult)
        toast?.setDuration(Toast.LENGTH_SHORT)
        val tvText = toast?.view?.findViewById<TextView>(R.id.toast_img_msg_tv)
        val toastImgV = toast?.view?.findViewById<ImageView>(R.id.toast_img_v)

        if (result) {
            toastImgV?.setImageResource(R.drawable.toast_img_success)
        } else {
            toastImgV?.setImageResource(R.drawable.toast_img_warn)
        }

        tvText?.text = text
        toast?.show()
    }

    fun showImageRes(result: Boolean, desId: Int) {
        createToast(ToastStyle.ImgResult)
        toast?.setDuration(Toast.LENGTH_SHORT)

        val tvText = toast?.view?.findViewById<TextView>(R.id.toast_img_msg_tv)
        val toastImgV = toast?.view?.findViewById<ImageView>(R.id.toast_img_v)

        if (result) {
            toastImgV?.setImageResource(R.drawable.toast_img_success)
        } else {
            toastImgV?.setImageResource(R.drawable.toast_img_warn)
        }

        tvText?.setText(desId)
        toast?.show()
    }

    private enum class ToastStyle(type: Int) {
        Default(0),
        ImgResult(1)
    }

    private fun createToast(style: ToastStyle) {
        cancelToast()
        toast = Toast(context)
        if (style == ToastStyle.Default) {
            // Inflating with a null parent means layout params on the root of the XML are not
            // applied.
            toast?.setView(LayoutInflater.from(context).inflate(R.layout.toast_msg_txt, null))
        } else {
            toast?.setView(LayoutInflater.from(context).inflate(R.layout.toast_msg_img, null))
        }
        toast?.setGravity(Gravity.CENTER, 0, 0)
    }
}
