/*
 * Shows a new-coupon offer whose title counts down three minutes, and the countdown restarts on
 * each show. Accepting through rightIcon or the backdrop records acceptance and calls onSubscribe.
 * Tapping leftIcon, touching outside, or the timer running out while the dialog is showing calls
 * onDismiss instead. Both paths dismiss the dialog, which also stops the timer, and with no
 * callback set only the dismissal happens.
 */
package com.pelmezo.recording2text.module.buy.dialog

import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.data.items.config.NewCouponItem
import com.pelmezo.recording2text.databinding.DialogNewCouponBinding
import com.pelmezo.recording2text.module.base.dialog.BaseDialog
import com.pelmezo.recording2text.pay.util.DurationFormatter
import com.pelmezo.recording2text.pay.util.PayDataUtil
import com.pelmezo.recording2text.thread.MainThread
import com.pelmezo.recording2text.view.countdown.SecondsCountDown

import java.util.concurrent.TimeUnit

class NewCouponDialog(context: Context) : BaseDialog(context, R.style.DialogNoTitleStyle) {

    private val tag = "NewCouponDialog"
    private lateinit var mBinding: DialogNewCouponBinding
    private var mNewCouponItem = NewCouponItem()

    private val mCountDownTimer = CouponCountDownTimer(TimeUnit.MINUTES.toSeconds(3))

    /**
     * Ticks are dropped while the dialog is hidden. Expiry goes through the main thread before
     * checking isShowing and cancelling.
     */
    private inner class CouponCountDownTimer(durationSeconds: Long) : SecondsCountDown(durationSeconds) {
        override fun onTick(millisUntilFinished: Long) {
            if (isShowing) {
                onTickShow(millisUntilFinished)
            }
        }

        override fun onFinish() {
            MainThread.runOnMainThread {
                // 到点取消显示弹窗
                if (isShowing) {
                    onClickCancelBtn()
                }
            }
        }
    }

    private fun initTimer() {
        mCountDownTimer.start()
    }

    /**
     * The cancel path writes nothing through saveData; only acceptance is recorded.
     */
    private fun onClickCancelBtn() {
        callback?.onDismiss()
        dismiss()
    }

    private fun onClickOkBtn() {
        saveData(true)
        callback?.onSubscribe()
        dismiss()
    }

    var callback: VipReminderListener? = null

    private fun onTickShow(l: Long) {
        if (l >= 0) {
            // DurationFormatter receives the tick value as given; a negative value leaves the last
            // text in place.
            mBinding.titleText.text = DurationFormatter.formatHourMinuteSecond(l)
        }
    }

    private fun saveData(bClickOk: Boolean) {
        PayDataUtil.acceptNewCoupon(bClickOk)
    }

    override fun dismiss() {
        super.dismiss()
        mCountDownTimer.cancel()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullScreenProgressDialog()
        mBinding = DialogNewCouponBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        mBinding.rightIcon.setOnClickListener {
            onClickOkBtn()
        }

        mBinding.contentRoot.setOnClickListener {
            onClickOkBtn()
        }

        // 消费点击事件，不做处理
        mBinding.contentLayout.setOnClickListener {}

        mBinding.leftIcon.setOnClickListener {
            onClickCancelBtn()
        }

    }


    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_OUTSIDE) {
            onClickCancelBtn()
        }
        return super.onTouchEvent(event)
    }



    override fun show() {
        super.show()
        // The coupon item is reloaded each time the dialog is shown.
        mNewCouponItem = PayDataUtil.loadNewCouponItem()
        initTimer()
    }

}
