/*
 * Shows a VIP reminder dialog with a three-minute countdown, driven by VipReminderViewModel. show2
 * asks the view model whether to show, and only then opens the dialog and starts the timer.
 * onActivityCreated binds the view model, wires both buttons and refreshes the expiry state.
 * Confirm, cancel and the countdown's end each dismiss the dialog, and confirm also tells the
 * stored callback whether the VIP is still active.
 */
package com.pelmezo.recording2text.module.buy.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.databinding.BuyDialogBinding
import com.pelmezo.recording2text.pay.util.PayDataUtil
import com.pelmezo.recording2text.pay.util.TimeRangeUtil
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.view.countdown.SecondsCountDown
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

class VipReminderBDialog (
    private val viewModel: VipReminderViewModel,
) :
    Hilt_VipReminderBDialog<BuyDialogBinding>(R.layout.dialog_vip_reminder_b) {

    private val tag = "VipReminderBDialog"
    private val scope =  MainScope()

    /**
     * Set by show2 and invoked only on confirm, with true when the view model reports the VIP as
     * not expired.
     */
    private var okCallback: ((Boolean) -> Unit)? = null

    /**
     * Counts down 180 seconds; ticks and finish launch on scope so the dialog's UI work runs on
     * the main dispatcher.
     */
    private var countDownTimer: SecondsCountDown =
        object : SecondsCountDown(TimeUnit.MINUTES.toSeconds(3)) {
            override fun onTick(millisUntilFinished: Long) {

                scope.launch {
                    // Negative values are skipped so the fields never show a negative time.
                    if (millisUntilFinished < 0) return@launch
                    val item = TimeRangeUtil.getDayTime(millisUntilFinished)

                    // 小时位固定显示 00
                    dataBinding.textOne.text = String.format("%02d", 0)
                    dataBinding.textTwo.text = String.format("%02d", item.minuter)
                    dataBinding.textThree.text = String.format("%02d", item.second)
                }
            }

            override fun onFinish() {
                // 倒计时结束
                Logger.logWtf("", "onFinish ")
                scope.launch {
                    dismissAllowingStateLoss()
                }
            }

        }


    private fun onConfirmClick(view: View) {

        PayDataUtil.acceptNewCoupon(true)
        // Runs before the timer is cancelled and the dialog dismissed; isNotExpired stays false
        // until refreshExpiryState has set the LiveData.
        okCallback?.invoke(viewModel.isNotExpired())
        countDownTimer.cancel()
        dismissAllowingStateLoss()
    }

    private fun onCancelClick(view: View) {
        countDownTimer.cancel()
        dismissAllowingStateLoss()
    }

    fun show2(activity: FragmentActivity, okCallback: (Boolean) -> Unit) {
        Logger.logWtf(tag, "show")
        this.okCallback = okCallback
        if (viewModel.shouldShowReminder()) {
            super.showDialog(activity)
            // The timer starts only when the dialog is actually shown.
            countDownTimer.start()
        } else {
            Logger.logWtf(tag, "show 超出7天不显示")
        }

    }



    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Logger.logWtf(tag, "onActivityCreated")
        dataBinding.setViewModel(viewModel)
        // The lifecycle owner lets layout bindings observe the view model's LiveData.
        dataBinding.lifecycleOwner = this

        dataBinding.iconTwo!!.setOnClickListener { onConfirmClick(it) }
        dataBinding.iconOne!!.setOnClickListener { onCancelClick(it) }
        // Runs last: it fills the LiveData and records this display, so later shouldShowReminder
        // checks suppress repeats.
        viewModel.refreshExpiryState(requireActivity())
    }

}
