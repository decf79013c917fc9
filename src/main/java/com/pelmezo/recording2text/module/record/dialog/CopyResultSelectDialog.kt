/*
 * Bottom sheet offering three copy choices (the recognition result, the translation, or both) plus
 * a cancel row. Callers use show(callback), and every row click forwards to the stored
 * CopyResultCallback, if any, and then dismisses. The icon on each row is shown or hidden
 * according to mShowVip each time the dialog appears.
 */
package com.pelmezo.recording2text.module.record.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.databinding.SettingsRowBinding
import com.pelmezo.recording2text.module.base.dialog.BaseDialog

class CopyResultSelectDialog(context: Context) : BaseDialog(context, R.style.translucentDialog) {
    private lateinit var mBinding: SettingsRowBinding
    private var mCallback: CopyResultCallback? = null
    private var mShowVip = false

    /**
     * The binding is created here, and click listeners are attached only after it exists; mBinding
     * stays uninitialised until the first show triggers onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullWidthScreen()
        setDefaultDialogAnim()
        mBinding = SettingsRowBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        setBottomDialog()
        initClickListener()
    }

    override fun show() {
        // super.show() runs first because it creates the dialog and the binding; touching mBinding
        // before that would throw for an uninitialised lateinit property.
        super.show()
        if (mShowVip) {
            mBinding.secondIcon.visibility = View.VISIBLE
            mBinding.thirdIcon.visibility = View.VISIBLE
            mBinding.firstIcon.visibility = View.VISIBLE
        } else {
            mBinding.secondIcon.visibility = View.GONE
            mBinding.thirdIcon.visibility = View.GONE
            mBinding.firstIcon.visibility = View.GONE
        }
    }

    /**
     * Replaces any earlier callback; plain show() keeps whatever callback was set last.
     */
    fun show(callback: CopyResultCallback) {
        mCallback = callback
        show()
    }

    private fun initClickListener() {
        // Row mapping: the second row copies the recognition text, the third the translation and
        // the first everything, while the title acts as cancel.
        mBinding.secondRow.setOnClickListener {
            onClickCopyRecognizeResultBtn()
        }
        mBinding.thirdRow.setOnClickListener {
            onClickCopyTranslateResultBtn()
        }
        mBinding.firstRow.setOnClickListener {
            onClickCopyAllResultBtn()
        }
        mBinding.titleText.setOnClickListener {
            onClickCancel()
        }
    }

    private fun onClickCancel() {
        dismiss()
    }

    private fun onClickCopyAllResultBtn() {
        if (mCallback != null) {
            mCallback?.onCopyAll()
        }
        dismiss()
    }

    private fun onClickCopyRecognizeResultBtn() {
        if (mCallback != null) {
            // Always reports isSubscribed as true.
            mCallback?.onCopyRecognize(true)
        }
        dismiss()
    }

    private fun onClickCopyTranslateResultBtn() {
        if (mCallback != null) {
            mCallback?.onCopyTranslate()
        }
        dismiss()
    }

    interface CopyResultCallback {
        fun onCopyAll()
        fun onCopyRecognize(isSubscribed: Boolean)
        fun onCopyTranslate()
    }
}
