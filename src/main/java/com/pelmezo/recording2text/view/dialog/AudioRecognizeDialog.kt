package com.pelmezo.recording2text.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.databinding.DialogAudioRecognizeBinding
import com.pelmezo.recording2text.function.statistics.shence.trackHdEventButtonClick

/**
 * Progress of a transcription (title, then "uploading" or "converting"): cancel asks the caller to stop it, the
 * other button lets it run in the background and closes the dialog, and closing it with back reports a pause.
 */
class AudioRecognizeDialog(context: Context) : Dialog(context, R.style.OkCancelDialog) {

    interface AudioRecognizeCallback {
        fun onCancel()

        fun onRemindFinish(context: Context)

        fun onPause() {}
    }

    private var binding: DialogAudioRecognizeBinding? = null
    private var title: CharSequence = ""
    private var content: CharSequence = ""
    private var pageNameRes = 0
    private var callback: AudioRecognizeCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val views = DialogAudioRecognizeBinding.inflate(layoutInflater)
        binding = views
        setContentView(views.root)
        setCanceledOnTouchOutside(false)
        views.titleText.text = title
        views.messageText.text = content
        views.cancelButton.setText(R.string.stop_convert)
        views.confirmButton.setText(R.string.recognize_in_background)
        views.cancelButton.setOnClickListener {
            trackHdEventButtonClick(context, pageNameRes, R.string.stop_convert)
            callback?.onCancel()
        }
        views.confirmButton.setOnClickListener {
            trackHdEventButtonClick(context, pageNameRes, R.string.recognize_in_background)
            callback?.onRemindFinish(context)
        }
        setOnCancelListener { callback?.onPause() }
    }

    /** pageNameRes names the calling page in the click events. */
    fun show(pageNameRes: Int, callback: AudioRecognizeCallback) {
        this.pageNameRes = pageNameRes
        this.callback = callback
        content = context.getString(R.string.on_convert_wait)
        binding?.messageText?.text = content
        show()
    }

    fun setTitle(title: String) {
        this.title = title
        binding?.titleText?.text = title
    }

    fun setContent(content: String) {
        this.content = content
        binding?.messageText?.text = content
    }
}
