/*
 * Wraps a three-button dialog for deleting a record and turns the pressed button into a
 * RecordDialogCallback value. Each showDialog call dismisses the dialog it showed before, then
 * builds and shows a new one, so the field only ever holds the latest dialog.
 */
package com.pelmezo.recording2text.module.record.dialog

import android.content.Context
import com.pelmezo.recording2text.R
import android.app.Dialog
import com.pelmezo.recording2text.util.touch.dismissSafely
import com.pelmezo.recording2text.util.touch.showSafely
import com.pelmezo.recording2text.view.dialog.IntPair
import com.pelmezo.recording2text.view.dialog.ThreeButtonChoice
import com.pelmezo.recording2text.view.dialog.ThreeButtonDialog

/**
 * 删除记录时的三选项对话框
 */
class DeleteChoiceDialog(private val context: Context) {

    enum class RecordDialogCallback {
        DELETE_ALL,
        ONLY_DELETE_FOLDER,
        CANCEL
    }

    private var dialog: Dialog? = null

    fun showDialog(callback: (RecordDialogCallback) -> Unit) {
        dialog.dismissSafely()

        val config = IntPair(R.string.delete_record_title, R.string.delete_record_all_hint)
        dialog = ThreeButtonDialog(context, config, R.array.delete_folder_choices) { choice ->
            when (choice) {
                // Button1 maps to ONLY_DELETE_FOLDER and Button2 to DELETE_ALL, so button order
                // differs from the enum order.
                ThreeButtonChoice.Button1 -> callback(RecordDialogCallback.ONLY_DELETE_FOLDER)
                ThreeButtonChoice.Button2 -> callback(RecordDialogCallback.DELETE_ALL)
                ThreeButtonChoice.Button3 -> callback(RecordDialogCallback.CANCEL)
            }
        }
        dialog.showSafely()
    }
}
