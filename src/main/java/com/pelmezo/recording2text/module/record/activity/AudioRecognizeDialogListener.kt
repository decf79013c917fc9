/*
 * Acts on the recognize dialog's callbacks for one file item. Cancelling hands that item to the
 * activity's cancelRecognize. When the reminder finishes, it shows an error toast, shows the tool
 * layout, resets the play icon and closes the dialog.
 */
package com.pelmezo.recording2text.module.record.activity

import android.content.Context
import android.view.View
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.util.touch.dismissSafely
import com.pelmezo.recording2text.view.dialog.AudioRecognizeDialog
import com.pelmezo.recording2text.view.toast.HdToastManager

class AudioRecognizeDialogListener(
    private val activity: AudioReviewActivity,
    private val item: FileExtItem
) : AudioRecognizeDialog.AudioRecognizeCallback {
    override fun onCancel() {
        activity.cancelRecognize(item)
    }

    override fun onRemindFinish(context: Context) {
        HdToastManager.showErrorMessage(activity.getString(R.string.toast_conver_failure))
        activity.mBinding.toolLayout.visibility = View.VISIBLE
        // The failure path sets the effect menu tag to false, while RecognizeCancelListener sets
        // it to true.
        activity.mBinding.effectMenu.tag = false
        activity.mBinding.playerBar.playButton.setImageResource(R.drawable.icon_record_play)
        dismissSafely(activity.getRecognizeDialog())
    }
}
