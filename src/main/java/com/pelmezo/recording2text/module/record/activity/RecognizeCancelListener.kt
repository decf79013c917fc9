/*
 * Handles the confirm dialog for cancelling recognition of one file item. Both buttons send the
 * same button-click tracking event. Only the right button cancels the item through
 * audioToSrtRequest. It then closes the recognize dialog and the loading view, hides the tool
 * layout, shows the stop icon and makes the screen editable again.
 */
package com.pelmezo.recording2text.module.record.activity

import android.view.View
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.function.statistics.shence.trackHdEventButtonClick
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.touch.dismissSafely
import com.pelmezo.recording2text.view.dialog.OkCancelDialog

class RecognizeCancelListener(
    private val activity: AudioReviewActivity,
    private val item: FileExtItem
) : OkCancelDialog.Callback {
    override fun onLeftButtonClick() {
        trackHdEventButtonClick(activity, R.string.sensors_div_top, R.string.sensors_module_tool, R.string.sensors_action_cancel)
    }

    override fun onRightButtonClick() {
        Logger.logWtf("AudioReviewActivity", "onCancelRecognize ")
        trackHdEventButtonClick(activity, R.string.sensors_div_top, R.string.sensors_module_tool, R.string.sensors_action_cancel)
        // The request is cancelled before any view is changed, so the UI resets only after the
        // cancel call returns.
        activity.audioToSrtRequest.cancelRecognition(item)
        activity.getRecognizeDialog().dismissSafely()
        activity.hideLoading()
        // The tag becomes true here, while the failure path in AudioRecognizeDialogListener sets
        // it to false.
        activity.binding.effectMenu.tag = true
        activity.binding.toolLayout.visibility = View.GONE
        activity.binding.playButton.setImageResource(R.drawable.icon_record_stop)
        activity.setEditable(true)

    }
}
