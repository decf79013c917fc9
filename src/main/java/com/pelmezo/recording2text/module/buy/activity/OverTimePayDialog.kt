/*
 * Shows a pay dialog that cannot be cancelled, with a layout bound to the dialog itself, to a
 * countdown value and to the holder returned by the injected PayDialogHelper. initView creates the
 * confirmation dialog and the countdown and attaches the helper to this dialog. Then
 * onActivityCreated binds the holder, launches pay against the host activity and starts the
 * helper. Every close goes through dismiss, which also sets dialogVisible to false.
 */
package com.pelmezo.recording2text.module.buy.activity

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.databinding.DialogOverTimePayBinding
import com.pelmezo.recording2text.util.touch.dismissSafely
import com.pelmezo.recording2text.util.touch.showSafely
import com.pelmezo.recording2text.view.dialog.OkCancelDialog
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class OverTimePayDialog : Hilt_OverTimePayDialog<DialogOverTimePayBinding>(R.layout.dialog_over_time_pay) {

    /**
     * Seconds left; while this is above zero, leaving asks for confirmation first.
     */
    private var remainingSeconds: Long = 0
    var dialogVisible = MutableLiveData<Boolean>()
        private set

    @Inject
    lateinit var navigator: PayDialogHelper

    override fun shouldBeCancelable(): Boolean {
        return false
    }

    /**
     * Observers of dialogVisible are told of every close, including a confirmed leave from the
     * prompt.
     */
    override fun dismiss() {
        super.dismiss()
        dialogVisible.setValue(false)
    }

    override fun initView() {
        dialog = OkCancelDialog(requireContext())
        // The countdown starts from remainingSeconds, which is 0 on a fresh instance.
        countdown = MutableLiveData(remainingSeconds)
        navigator.attach(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Without a lifecycle owner, the countdown and the plan choice would not reach the layout.
        dataBinding.lifecycleOwner = this@OverTimePayDialog
        (dataBinding as DialogOverTimePayBinding).setDialog(this@OverTimePayDialog)
        (dataBinding as DialogOverTimePayBinding).setViewModel(navigator.getDialogHolder().also { it.launchPay(requireActivity()) })
        (dataBinding as DialogOverTimePayBinding).also {
            navigator.start()
        }
    }

    /**
     * 离开按钮
     */
    fun showLeaveDialog() {
        // With time left, the confirmation dialog is dismissed, filled with new texts and shown
        // again; its left button closes this pay dialog and its right button does nothing here.
        // With zero or less, the dialog closes at once.
        if (remainingSeconds > 0) {
            dialog.dismissSafely()
            // When no context is attached, the prompt is skipped and nothing happens.
            context?.let {
                dialog.setContent(it.getString(R.string.leave_over_time_pay_tips))
                    .setLeftBtnText(it.getString(R.string.confirm_to_leave))
                    .setRightBtnText(it.getString(R.string.stay_this_page))
                    .setCallback(object : OkCancelDialog.Callback {
                        override fun onLeftButtonClick() {
                            dismiss()
                        }

                        override fun onRightButtonClick() {
                        }
                    })
                dialog.showSafely()
            }

        } else {
            dismiss()
        }
    }

    lateinit var confirmLeave: MutableLiveData<Boolean>
        private set
    private lateinit var dialog: OkCancelDialog
    lateinit var countdown: MutableLiveData<Long>
        private set
}
