/*
 * Shows a keep-paying dialog with a three-minute countdown and two pay-method toggles: imageThird
 * stands for Alipay and imageFourth for WeChat, and the click handlers keep only one of them
 * selected. Callers set the shortcut flag and the starting method before show, which copies that
 * method into the toggles. After that, the choice lives only in the views' selected state.
 * Confirming, the timer expiring, or a cancel while fromShortCut is set all end in onClickOkBtn,
 * which records acceptance, reports the selected method and asks the callback to pay. A plain
 * cancel records refusal and calls onClose.
 */
package com.pelmezo.recording2text.module.buy.dialog

import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.databinding.DialogKeepPayBinding
import com.pelmezo.recording2text.pay.util.PayDataUtil
import com.pelmezo.recording2text.settings.AbTestConfig
import com.pelmezo.recording2text.settings.StateCode
import com.pelmezo.recording2text.thread.MainThread
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.touch.dismissSafely
import com.pelmezo.recording2text.data.enums.EnPayMethodKey
import com.pelmezo.recording2text.function.statistics.shence.trackEventView
import com.pelmezo.recording2text.function.statistics.shence.trackHdEventButtonClick
import com.pelmezo.recording2text.module.base.dialog.BaseDialog
import com.pelmezo.recording2text.view.countdown.SecondsCountDown

import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

class KeepPayDialogC(context: Context, var callback: PayDialogCallback) : BaseDialog(context, R.style.DialogNoTitleStyle) {

    private val tag = "KeepPayDialogB"
    private lateinit var mBinding: DialogKeepPayBinding

    // 是否是按快捷键进来的
    private var fromShortCut = false

    // 默认使用支付方式
    private var mPayMethod = EnPayMethodKey.PAY_METHOD_WECHAT

    /**
     * Counts down 180 seconds and ignores negative ticks. Expiry confirms payment on the main
     * thread, because onClickOkBtn touches views and dismisses the dialog.
     */
    private val mCountDownTimer = object : SecondsCountDown(TimeUnit.MINUTES.toSeconds(3)) {
        override fun onTick(l: Long) {
            if (l >= 0) {
                onTickShow(l)
            }
        }

        override fun onFinish() {
            Logger.logWtf(tag, "onFinish ")
            MainThread.runOnMainThread {
                onClickOkBtn()
            }
        }
    }

    private fun onClickAliPayBtn() {
        mBinding.imageThird.isSelected = true
        mBinding.imageFourth.isSelected = false
    }

    /**
     * When opened from a shortcut, cancelling behaves exactly like confirming; otherwise refusal
     * is recorded before onClose and dismissal.
     */
    private fun onClickCancelBtn() {
        if (fromShortCut) {
            onClickOkBtn()
        } else {
            Logger.logWtf(tag, "onClickCancelBtn")
            PayDataUtil.recordKeepPayShowWithAccept(false)
            callback.onClose()
            dismissSafely(this)
        }
    }

    /**
     * Any state other than WeChat selected maps to Alipay. The method is reported before onPay so
     * the payment starts with that choice.
     */
    private fun onClickOkBtn() {
        Logger.logWtf(tag, "onClickOkBtn")
        trackHdEventButtonClick(R.string.statistic_keep_the_popup, R.string.text_view_pay)
        PayDataUtil.recordKeepPayShowWithAccept(true)

        // 选中微信支付
        if (mBinding.imageFourth.isSelected) {
            callback.onPayMethodSelected(EnPayMethodKey.PAY_METHOD_WECHAT)
        } else {
            callback.onPayMethodSelected(EnPayMethodKey.PAY_METHOD_ALI)
        }
        callback.onPay()
        dismissSafely(this)
    }

    private fun onClickWeChatPayBtn() {
        mBinding.imageThird.isSelected = false
        mBinding.imageFourth.isSelected = true
    }

    /**
     * Treats l as milliseconds: the hour is the number of whole hours in l, while minute and
     * second are read from a Calendar set to l as an instant in the default time zone. For
     * example, l = 125000 gives hour 00 and, in UTC, minute 02 and second 05.
     */
    private fun onTickShow(l: Long) {
        Logger.logWtf(tag, "onTick $l")
        val c = Calendar.getInstance()
        c.time = Date(l)

        val hour = "%02d".format(l / TimeUnit.HOURS.toMillis(1))
        val minute = "%02d".format(c[Calendar.MINUTE])
        val second = "%02d".format(c[Calendar.SECOND])

        mBinding.textFirst.text = hour
        mBinding.textSecond.text = minute
        mBinding.textThird.text = second


    }

    /**
     * Cancelling the timer here keeps onFinish from confirming a payment after the dialog is
     * closed.
     */
    override fun dismiss() {
        super.dismiss()
        mCountDownTimer.cancel()
    }


    /**
     * Asks AbTestConfig on every read; nothing is cached.
     */
    val abTestType: StateCode
        get() {
            return AbTestConfig.instance.getTestCode()
        }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullScreenProgressDialog()
        mBinding = DialogKeepPayBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        mBinding.imageFirst.setOnClickListener {
            onClickOkBtn()
        }

        mBinding.imageSecond.setOnClickListener {
            onClickCancelBtn()
        }

        mBinding.layoutFirst.setOnClickListener {
            onClickAliPayBtn()
        }

        mBinding.imageThird.setOnClickListener {
            onClickAliPayBtn()
        }

        mBinding.layoutSecond.setOnClickListener {
            onClickWeChatPayBtn()
        }

        mBinding.imageFourth.setOnClickListener {
            onClickWeChatPayBtn()
        }
        // The timer starts here, when the dialog's content is first created.
        mCountDownTimer.start()
    }


    /**
     * An outside touch runs the same cancel path, and the event then still goes to the default
     * handling.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_OUTSIDE) {
            onClickCancelBtn()
        }
        return super.onTouchEvent(event)
    }


    override fun setFromShortCut(fromShortCut: Boolean) {
        this.fromShortCut = fromShortCut
    }

    override fun setPayMethod(payMethod: EnPayMethodKey) {
        mPayMethod = payMethod
    }

    /**
     * super.show() creates the content on the first show, so mBinding exists before the toggles
     * are set from mPayMethod.
     */
    override fun show() {
        super.show()

        // 设置支付方式
        if (mPayMethod == EnPayMethodKey.PAY_METHOD_WECHAT) {
            mBinding.imageFourth.isSelected = true
            mBinding.imageThird.isSelected = false
        } else {
            mBinding.imageFourth.isSelected = false
            mBinding.imageThird.isSelected = true
        }

        trackEventView(context, context.getString(R.string.statistic_keep_the_popup), "", "")
    }

}
