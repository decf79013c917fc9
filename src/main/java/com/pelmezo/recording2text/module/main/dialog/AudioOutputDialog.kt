/*
 * Shows a bottom dialog offering MP3 or WAV output and marks the current choice. The choice is
 * highlighted with an accent colour and a visible icon. show opens the dialog, stores the callback
 * and sets which entry is highlighted. The row listeners, wired in onCreate, pass the chosen
 * format and close the dialog.
 */
package com.pelmezo.recording2text.module.main.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.pelmezo.recording2text.data.enums.AudioFormat
import com.pelmezo.recording2text.databinding.ItemRowBinding
import com.pelmezo.recording2text.module.base.dialog.BaseDialog
import com.mobile.auth.R

class AudioOutputDialog(context: Context) : BaseDialog(context, com.pelmezo.recording2text.R.style.DialogTheme) {


    private lateinit var mBinding: ItemRowBinding

    private var callback: ((AudioFormat) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullWidthScreen()
        setDefaultDialogAnim()

        mBinding = ItemRowBinding.inflate(layoutInflater)

        setContentView(mBinding.root)
        setBottomDialog()
        mBinding.secondRow.setOnClickListener {
            callback?.invoke(AudioFormat.MP3)
            dismiss()
        }
        mBinding.thirdRow.setOnClickListener {
            callback?.invoke(AudioFormat.WAV)
            dismiss()
        }
        // The first row only closes the dialog and reports no format.
        mBinding.firstRow.setOnClickListener {
            dismiss()
        }
    }

    fun show(audioFormat: AudioFormat , callback: (AudioFormat) -> Unit) {
        // super.show() must come first because the first show runs onCreate, which creates
        // mBinding; the views below are touched only afterwards.
        super.show()
        this.callback = callback
        // For show(AudioFormat.MP3, cb), firstText turns accent and firstIcon shows, while
        // secondText turns text_333 and secondIcon hides. Any other format, such as WAV, swaps the
        // two.
        if (audioFormat == AudioFormat.MP3) {
            mBinding.firstText.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent))
            mBinding.firstIcon.visibility = View.VISIBLE
            mBinding.secondText.setTextColor(
                ContextCompat.getColor(
                    mContext,
                    com.pelmezo.recording2text.R.color.text_333
                )
            )
            mBinding.secondIcon.visibility = View.GONE
        } else {
            mBinding.firstText.setTextColor(ContextCompat.getColor(mContext,   com.pelmezo.recording2text.R.color.text_333))
            mBinding.firstIcon.visibility = View.GONE
            mBinding.secondText.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent))
            mBinding.secondIcon.visibility = View.VISIBLE
        }
    }
}
