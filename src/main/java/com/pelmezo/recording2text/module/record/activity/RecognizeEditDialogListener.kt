/*
 * Acts as the callback of an OK/cancel dialog on the review screen. The right button sends the
 * recognized text onward for editing, and the left button does nothing.
 */
package com.pelmezo.recording2text.module.record.activity

import com.pelmezo.recording2text.data.usecase.RecognizeEditUseCase
import com.pelmezo.recording2text.media.ActivityNavigator
import com.pelmezo.recording2text.common.UseCaseDispatcher

import com.pelmezo.recording2text.view.dialog.OkCancelDialog

class RecognizeEditDialogListener(private val activity: AudioReviewActivity) : OkCancelDialog.Callback {

    override fun onRightButtonClick() {

        // With empty recognized text the right button is a no-op: nothing is unchecked, queued or
        // opened.
        if(activity.getRecognizeResultText().isNotEmpty()){

            activity.binding.selectCheckBox.isChecked = false

            // The same getFileExtras() result is passed for both extras arguments, and the use
            // case is queued before the text-to-voice screen opens with argument 0.
            UseCaseDispatcher.getInstance().putUseCase(RecognizeEditUseCase(activity.getRecognizeResultText(), activity.getFileExtras(), activity.getFileExtras()))
            ActivityNavigator.openTextToVoice(activity, 0)
        }
    }

    override fun onLeftButtonClick() {
    }
}
