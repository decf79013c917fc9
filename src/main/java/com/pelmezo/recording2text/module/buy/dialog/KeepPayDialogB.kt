/*
 * A payment retention dialog that counts down three minutes and lets the user pick Alipay or
 * WeChat, then either pay or close. The chosen method exists only as the selected state of
 * thirdImage (Alipay) and fourthImage (WeChat). show() sets that state from mPayMethod, and the OK
 * path reads it back to report the method before calling onPay. Cancel, an outside touch or the
 * end of the countdown dismiss the dialog. When fromShortCut is true, cancel and outside touch go
 * through the OK path instead.
 */
package com.pelmezo.recording2text.module.buy.dialog

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.auth.AppUrls
import com.pelmezo.recording2text.data.enums.EnPayMethodKey
import com.pelmezo.recording2text.data.usecase.WebViewUseCase
import com.pelmezo.recording2text.common.UseCaseDispatcher
import com.pelmezo.recording2text.databinding.RecordItemBinding
import com.pelmezo.recording2text.function.statistics.shence.trackEventView
import com.pelmezo.recording2text.function.statistics.shence.trackHdEventButtonClick
import com.pelmezo.recording2text.function.statistics.shence.trackTask
import com.pelmezo.recording2text.module.base.dialog.BaseDialog
import com.pelmezo.recording2text.module.webview.activity.WebViewActivity
import com.pelmezo.recording2text.pay.util.PayDataUtil
import com.pelmezo.recording2text.settings.AbTestConfig
import com.pelmezo.recording2text.settings.StateCode
import com.pelmezo.recording2text.thread.MainThread
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.ResourceUtils
import com.pelmezo.recording2text.util.touch.dismissSafely
import com.pelmezo.recording2text.view.countdown.SecondsCountDown
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

class KeepPayDialogB(context: Context, var callback: PayDialogCallback) : BaseDialog(context, R.style.DialogWithWeChatBack) {

    private val tag: String = "KeepPayDialogB"

    /**
     * Selecting one image deselects the other, so onClickOkBtn sees at most one of them selected.
     */
    private fun onClickAliPayBtn() {
        mBinding.thirdImage.isSelected = true
        mBinding.fourthImage.isSelected = false
    }

    private fun onClickCancelBtn() {
        // Coming from a shortcut, closing counts as accepting and starts payment.
        if (fromShortCut) {
            onClickOkBtn()
        } else {
            Logger.logWtf(tag, "onClickCancelBtn")
            // Only this path records a plain show and calls onClose; dismissal by the countdown
            // does neither.
            PayDataUtil.recordKeepPayShow()
            callback.onClose()
            dismissSafely(this)
        }
    }

    private fun onClickOkBtn() {
        Logger.logWtf(tag, "onClickOkBtn")
        trackHdEventButtonClick(R.string.statistic_keep_the_popup, R.string.event_open_vip_click)
        PayDataUtil.recordKeepPayShowWithAccept(true)
        // 回调支付方式
        if (mBinding.fourthImage.isSelected) {
            callback.onPayMethodSelected(EnPayMethodKey.PAY_METHOD_WECHAT)
        } else {
            callback.onPayMethodSelected(EnPayMethodKey.PAY_METHOD_ALI)
        }
        // The method is reported to the callback before onPay is invoked.
        callback.onPay()
        dismissSafely(this)
    }

    private fun onClickWeChatPayBtn() {
        mBinding.thirdImage.isSelected = false
        mBinding.fourthImage.isSelected = true
    }

    /**
     * Hours come from integer division of the remaining milliseconds. Minutes and seconds are read
     * from a Calendar set to that value as an instant in the default time zone. For example,
     * 150000 ms shows 00, 02, 30 in a zone whose offset is whole hours.
     */
    private fun onTickShow(millisUntilFinished: Long) {
        Logger.logWtf(tag, "onTick $millisUntilFinished")
        val calendar = Calendar.getInstance()
        calendar.setTime(Date(millisUntilFinished))
        mBinding.firstText.text = String.format("%02d",
            millisUntilFinished / TimeUnit.HOURS.toMillis(1))
        mBinding.secondText.text =
            String.format("%02d", calendar.get(Calendar.MINUTE))
        mBinding.thirdText.text =
            String.format("%02d", calendar.get(Calendar.SECOND))
    }

    /**
     * Stopping the countdown here keeps ticks from updating views after the dialog closes.
     */
    override fun dismiss() {
        super.dismiss()
        mCountDownTimer.cancel()
    }

    /**
     * Defaults to WeChat and reaches the views only when show() runs.
     */
    private var mPayMethod = EnPayMethodKey.PAY_METHOD_WECHAT
    private lateinit var mBinding: RecordItemBinding
    /**
     * Counts down 180 seconds; it is started in onCreate and cancelled in dismiss.
     */
    private val mCountDownTimer = object :
        SecondsCountDown(TimeUnit.MINUTES.toSeconds(3)) {
        override fun onTick(millisUntilFinished: Long) {
            // Negative remaining times are ignored, so the display keeps its last values.
            if (millisUntilFinished >= 0) {
                onTickShow(millisUntilFinished)
            }
        }

        override fun onFinish() {
            Logger.logWtf(tag, "onFinish ")
            // Dismissal is posted to the main thread, since it touches the window.
            MainThread.runOnMainThread { dismissSafely(this@KeepPayDialogB) }
        }
    }

    fun getAbTestType(): StateCode {
        return AbTestConfig.instance.getTestCode()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullScreenProgressDialog()
        mBinding = RecordItemBinding.inflate(layoutInflater)
        setContentView(mBinding.getRoot())
        mBinding.firstImage.setOnClickListener { v: View? ->
            onClickOkBtn()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        mBinding.secondImage.setOnClickListener { v: View? ->
            onClickCancelBtn()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        // Each option's row and its image both select that option.
        mBinding.firstRow.setOnClickListener { v: View? ->
            onClickAliPayBtn()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        mBinding.thirdImage.setOnClickListener { v: View? ->
            onClickAliPayBtn()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        mBinding.secondRow.setOnClickListener { v: View? ->
            onClickWeChatPayBtn()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        mBinding.fourthImage.setOnClickListener { v: View? ->
            onClickWeChatPayBtn()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        // The agreement page is passed through UseCaseDispatcher before WebViewActivity starts,
        // and the dialog stays open.
        mBinding.fourthText.setOnClickListener { v: View? ->
            trackTask(R.string.task_open_user_agreement)
            val context: Context = getContext()
            val intent = Intent(context, WebViewActivity::class.java)
            UseCaseDispatcher.getInstance().putUseCase(
                WebViewUseCase("", AppUrls.getUserAgreementUrl(context))
            )
            context.startActivity(intent)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        // The countdown begins when the dialog is created, which is during its first show.
        mCountDownTimer.start()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // An outside touch is handled like the cancel button and is still passed on to super.
        if (event.action == MotionEvent.ACTION_OUTSIDE) {
            onClickCancelBtn()
        }
        return super.onTouchEvent(event)
    }

    private var fromShortCut = false

    /**
     * This must be set before the user closes the dialog, because onClickCancelBtn reads it at
     * that moment.
     */
    override fun setFromShortCut(fromShortCut: Boolean) {
        this.fromShortCut = fromShortCut
    }

    override fun setPayMethod(payMethod: EnPayMethodKey) {
        this.mPayMethod = payMethod
    }

    /**
     * The selection is applied after super.show(), because mBinding is created in onCreate during
     * the first show.
     */
    override fun show() {
        super.show()
        if (mPayMethod === EnPayMethodKey.PAY_METHOD_WECHAT) {
            mBinding.fourthImage.isSelected = true
            mBinding.thirdImage.isSelected = false
        } else {
            mBinding.fourthImage.isSelected = false
            mBinding.thirdImage.isSelected = true
        }
        // A view event for the retention popup is recorded on every show.
        trackEventView(
            getContext(),
            ResourceUtils.getStringById(R.string.statistic_keep_the_popup),
            "",
            ""
        )
    }
}
