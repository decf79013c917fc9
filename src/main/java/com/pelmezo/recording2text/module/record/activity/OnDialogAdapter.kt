package com.pelmezo.recording2text.module.record.activity

import android.content.Context
import com.pelmezo.recording2text.view.dialog.AudioRecognizeDialog

/**
 * Recognition-dialog callback whose events do nothing unless overridden.
 */
abstract class OnDialogAdapter : AudioRecognizeDialog.AudioRecognizeCallback {
    override fun onCancel() {}
    override fun onRemindFinish(context: Context) {}
    override fun onPause() {}
}
