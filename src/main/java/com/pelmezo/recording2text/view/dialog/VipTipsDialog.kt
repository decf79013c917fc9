package com.pelmezo.recording2text.view.dialog

import android.content.Context

/**
 * Two-button tip that leads to the VIP page. Button 0 is the left one, button 1 the right one; both
 * close the dialog before their listener runs.
 */
class VipTipsDialog(context: Context) {
    private val dialog = OkCancelDialog(context)
    private val listeners = HashMap<Int, () -> Unit>()

    init {
        dialog.setCallback(object : OkCancelDialog.Callback {
            override fun onLeftButtonClick() {
                listeners[0]?.invoke()
            }

            override fun onRightButtonClick() {
                listeners[1]?.invoke()
            }
        })
    }

    fun setContent(content: CharSequence?) = apply { dialog.setContent(content) }

    fun setLeftText(text: CharSequence?) = apply { dialog.setLeftBtnText(text) }

    fun setRightText(text: CharSequence?) = apply { dialog.setRightBtnText(text) }

    fun setButtonClickListener(which: Int, listener: () -> Unit) = apply { listeners[which] = listener }

    fun show() = dialog.show()
}
