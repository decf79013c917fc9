package com.pelmezo.recording2text.module.main.dialog

import android.content.Context
import android.os.Bundle
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.databinding.AudioFormatSelectDialogBinding
import com.pelmezo.recording2text.data.enums.AudioFormat
import com.pelmezo.recording2text.function.statistics.shence.trackTask
import com.pelmezo.recording2text.module.base.dialog.BaseDialog

/**
 * Bottom dialog listing audio formats. A format tap passes that format to the callback, then
 * closes the dialog.
 */
class AudioFormatSelectDialog(context: Context) : BaseDialog(context, R.style.DialogTheme) {

    private lateinit var mBinding: AudioFormatSelectDialogBinding

    private var mCallback: ((AudioFormat) -> Unit)? = null

    /**
     * mBinding is lateinit and set only here, so it must be inflated before initClickListener
     * reads it. Otherwise an UninitializedPropertyAccessException is thrown.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullWidthScreen()
        setDefaultDialogAnim()
        mBinding = AudioFormatSelectDialogBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        setBottomDialog()
        initClickListener()
    }

    private fun initClickListener() {
        mBinding.secondIcon.setOnClickListener {
            onClickMp3Btn()
        }
        mBinding.mp3Button.setOnClickListener {
            onClickWavBtn()
        }
        mBinding.wavButton.setOnClickListener {
            onClickFlacBtn()
        }
        mBinding.flacButton.setOnClickListener {
            onClickAacBtn()
        }
        mBinding.aacButton.setOnClickListener {
            onClickM4ABtn()
        }
        mBinding.m4aButton.setOnClickListener {
            onClickWMABtn()
        }
        mBinding.wmaButton.setOnClickListener {
            onClickOggBtn()
        }
        mBinding.oggButton.setOnClickListener {
            onClickAmrBtn()
        }
        mBinding.amrButton.setOnClickListener {
            onClickCancelBtn()
        }
    }

    /**
     * With no callback set, the format taps only dismiss the dialog.
     */
    private fun onClickMp3Btn() {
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

    /**
     * The cancel path records a tracking event and never invokes the callback.
     */
    private fun onClickCancelBtn() {
        context.trackTask(R.string.audio_recording)
        dismiss()
    }

    /**
     * Returns this so it can be chained after the constructor. Passing null leaves every choice as
     * a plain dismiss.
     */
    fun setCallback(callback: ((AudioFormat) -> Unit)?): AudioFormatSelectDialog {
        mCallback = callback
        return this
    }
}
