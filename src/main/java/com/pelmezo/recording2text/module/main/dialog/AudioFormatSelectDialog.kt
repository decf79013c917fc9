/*
 * Shows a bottom dialog of audio formats and reports the picked format through a caller-supplied
 * callback. The caller chains setCallback and then shows the dialog, and onCreate builds the view
 * and wires each row. Each row handler passes its fixed AudioFormat to the callback and then
 * dismisses. With no callback set, a tap only closes the dialog. The cancel handler records a
 * tracking event instead of reporting a format.
 */
package com.pelmezo.recording2text.module.main.dialog

import android.content.Context
import android.os.Bundle
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.databinding.AudioFormatSelectDialogBinding
import com.pelmezo.recording2text.data.enums.AudioFormat
import com.pelmezo.recording2text.function.statistics.shence.trackTask
import com.pelmezo.recording2text.module.base.dialog.BaseDialog

class AudioFormatSelectDialog(context: Context) : BaseDialog(context, R.style.DialogTheme) {

    /**
     * Assigned only in onCreate, which runs on the first show, so the binding cannot be touched
     * before the dialog has been shown.
     */
    private lateinit var mBinding: AudioFormatSelectDialogBinding

    /**
     * Stays null until setCallback; while null, every format row just dismisses.
     */
    private var mCallback: ((AudioFormat) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullWidthScreen()
        setDefaultDialogAnim()
        // Inflating here, before setContentView and initClickListener, guarantees the lateinit
        // binding exists when the rows are wired.
        mBinding = AudioFormatSelectDialogBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        setBottomDialog()
        initClickListener()
    }

    /**
     * Each format row picks its format. The layout has no WMA or cancel row, so those two
     * handlers have no view; the dialog is cancelled by tapping outside it.
     */
    private fun initClickListener() {
        mBinding.mp3Layout.setOnClickListener {
            onClickMp3Btn()
        }
        mBinding.wavLayout.setOnClickListener {
            onClickWavBtn()
        }
        mBinding.flacLayout.setOnClickListener {
            onClickFlacBtn()
        }
        mBinding.aacLayout.setOnClickListener {
            onClickAacBtn()
        }
        mBinding.m4aLayout.setOnClickListener {
            onClickM4ABtn()
        }
        mBinding.oggLayout.setOnClickListener {
            onClickOggBtn()
        }
        mBinding.amrLayout.setOnClickListener {
            onClickAmrBtn()
        }
    }

    private fun onClickMp3Btn() {
        // The callback runs before dismiss, so the caller gets the format while the dialog is
        // still on screen.
        mCallback?.invoke(AudioFormat.MP3)
        dismiss()
    }

    private fun onClickWavBtn() {
        mCallback?.invoke(AudioFormat.WAV)
        dismiss()
    }

    private fun onClickFlacBtn() {
        mCallback?.invoke(AudioFormat.FLAC)
        dismiss()
    }

    private fun onClickAacBtn() {
        mCallback?.invoke(AudioFormat.AAC)
        dismiss()
    }

    private fun onClickM4ABtn() {
        mCallback?.invoke(AudioFormat.M4A)
        dismiss()
    }

    private fun onClickWMABtn() {
        mCallback?.invoke(AudioFormat.WMA)
        dismiss()
    }

    private fun onClickOggBtn() {
        mCallback?.invoke(AudioFormat.OGG)
        dismiss()
    }

    private fun onClickAmrBtn() {
        mCallback?.invoke(AudioFormat.AMR)
        dismiss()
    }

    private fun onClickCancelBtn() {
        // Unlike the format handlers, this path reports no format and only logs a tracking event
        // tied to the audio_recording string.
        context.trackTask(R.string.audio_recording)
        dismiss()
    }

    /**
     * Returns this so the call can chain, for example AudioFormatSelectDialog(ctx).setCallback { f
     * -> save(f) }.show().
     */
    fun setCallback(callback: ((AudioFormat) -> Unit)?): AudioFormatSelectDialog {
        mCallback = callback
        return this
    }
}
