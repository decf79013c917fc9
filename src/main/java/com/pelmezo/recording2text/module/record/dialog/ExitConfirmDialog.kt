/*
 * Asks the user to confirm leaving. It uses either a three-button dialog that maps to Other, Ok
 * and Cancel, or a two-button dialog about unsaved text. The dialog field holds the one last
 * shown. show dismisses it before building the next one, and isDialogShowing both reports on it
 * and dismisses it.
 */
package com.pelmezo.recording2text.module.record.dialog

import android.content.Context
import com.pelmezo.recording2text.R
import android.app.Dialog
import com.pelmezo.recording2text.util.touch.dismissSafely
import com.pelmezo.recording2text.util.touch.isDialogShowing
import com.pelmezo.recording2text.util.touch.showSafely
import com.pelmezo.recording2text.view.dialog.ConfirmResult
import com.pelmezo.recording2text.view.dialog.IntPair
import com.pelmezo.recording2text.view.dialog.OkCancelDialog
import com.pelmezo.recording2text.view.dialog.ThreeButtonChoice
import com.pelmezo.recording2text.view.dialog.ThreeButtonDialog

/**
 * 返回退出对话框
 */
class ExitConfirmDialog(private val context: Context) {

    private var dialog: Dialog? = null

    /**
     * Returns whether the dialog was showing and dismisses it either way, so a true result means
     * this call has just closed it.
     */
    fun isDialogShowing() : Boolean{
        return if (dialog.isDialogShowing()) {
            dialog.dismissSafely()
            true
        } else {
            dialog.dismissSafely()
            false
        }
    }

    fun show(threeButton: Boolean, callback:(ConfirmResult)->Unit) {
        dialog.dismissSafely()
        if (threeButton) {
            val config = IntPair(R.string.discord_changes, R.string.discord_discount_hint)
            dialog = ThreeButtonDialog(context, config) { choice ->
                when (choice) {
                    ThreeButtonChoice.Button1 -> callback(ConfirmResult.Other)
                    ThreeButtonChoice.Button2 -> callback(ConfirmResult.Ok)
                    ThreeButtonChoice.Button3 -> callback(ConfirmResult.Cancel)
                }
            }
        } else {
            dialog = OkCancelDialog(context).also {
                it.setContent(context.getString(R.string.exit_dialog_text_not_save))
                // The left button reports Cancel and the right button reports Ok, so this variant
                // never produces Other.
                it.setCallback(object : OkCancelDialog.Callback {
                    override fun onLeftButtonClick() {
                        callback(ConfirmResult.Cancel)
                    }

                    override fun onRightButtonClick() {
                        callback(ConfirmResult.Ok)
                    }
                })
            }
        }
        dialog.showSafely()
    }
}
