/*
 * A retention dialog that lets the user pay with Alipay or WeChat. fourthImage marks Alipay and
 * fifthImage marks WeChat, and show sets the starting choice from setPayMethod. Accepting reports
 * the selected method and then onPay to the PayDialogCallback before dismissing. Declining or
 * touching outside records a refusal and calls onClose, except in shortcut mode, where those paths
 * accept instead. setPayMethod and setFromShortCut must be called before show to take effect.
 */
package com.pelmezo.recording2text.module.buy.dialog

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.data.enums.EnPayMethodKey
import com.pelmezo.recording2text.databinding.RecordItemBinding2
import com.pelmezo.recording2text.function.statistics.shence.trackEventView
import com.pelmezo.recording2text.function.statistics.shence.trackHdEventButtonClick
import com.pelmezo.recording2text.media.ActivityNavigator
import com.pelmezo.recording2text.module.base.dialog.BaseDialog
import com.pelmezo.recording2text.pay.util.PayDataUtil
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.ResourceUtils
import com.pelmezo.recording2text.util.touch.dismissSafely

/**
 * KeepPayDialog 是支付挽留弹窗，用户可在其中选择支付宝或微信支付。
 * @param context 上下文
 */
class KeepPayDialog(context: Context,
                    var callback: PayDialogCallback) : BaseDialog(context, R.style.DialogStyleTopBackground) {
   /**
    * Log tag for this dialog's Logger calls.
    */
   private val tag = "KeepPayDialog"

   /**
    * Inflated in onCreate, which runs during the first show; reading it earlier throws
    * UninitializedPropertyAccessException.
    */
   private lateinit var mBinding: RecordItemBinding2
   /**
    * Defaults to WeChat and is read only by show.
    */
   private var mPayMethod = EnPayMethodKey.PAY_METHOD_WECHAT
   /**
    * When true, every cancel path becomes an accept.
    */
   private var fromShortCut: Boolean = false

   /**
    * A fresh builder is made on each read.
    */
   private val userAgreement: SpannableStringBuilder
      get() {
         val userAgreement = mContext.getString(R.string.text_user_agreement)
         val styledText = SpannableStringBuilder(userAgreement)
         val color = ForegroundColorSpan(Color.parseColor("#445FFE"))
         // Only characters 6 through 11 are colored, since the end index is exclusive. The
         // agreement string needs at least 12 characters, or setSpan throws
         // IndexOutOfBoundsException.
         styledText.setSpan(color, 6, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
         return styledText
      }

   /**
    * 选择阿里支付方式
    */
   private fun onClickAliPayBtn() {
      // fourthImage and fifthImage are kept mutually exclusive; onClickOkBtn reads the selection.
      mBinding.fourthImage.isSelected = true
      mBinding.fifthImage.isSelected = false
   }

   /**
    * 点击取消按钮。
    */
   private fun onClickCancelBtn() {
      // In shortcut mode, cancelling still pays.
      if (fromShortCut) {
         onClickOkBtn()
      } else {
         Logger.logWtf(tag, "onClickCancelBtn")
         // The refusal is recorded before the callback closes the flow.
         PayDataUtil.recordKeepPayShowWithAccept(false)
         callback.onClose()
         dismissSafely(this)
      }
   }

   /**
    * 点击确定按钮。
    */
   private fun onClickOkBtn() {
      Logger.logWtf(tag, "onClickOkBtn")
      trackHdEventButtonClick(R.string.statistic_keep_the_popup, R.string.statistic_accept)
      // Acceptance is recorded before the method is reported.
      PayDataUtil.recordKeepPayShowWithAccept(true)
      // fifthImage selected means WeChat; anything else, including neither selected, pays with
      // Alipay.
      if (mBinding.fifthImage.isSelected) {
         callback.onPayMethodSelected(EnPayMethodKey.PAY_METHOD_WECHAT)
      } else {
         callback.onPayMethodSelected(EnPayMethodKey.PAY_METHOD_ALI)
      }
      // onPay follows onPayMethodSelected, so the callback already has the choice when payment
      // starts.
      callback.onPay()
      dismissSafely(this)
   }

   /**
    * 选择微信支付方式
    */
   private fun onClickWeChatPayBtn() {
      mBinding.fourthImage.isSelected = false
      mBinding.fifthImage.isSelected = true
   }

   override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      setFullScreenProgressDialog()
      mBinding = RecordItemBinding2.inflate(layoutInflater)
      setContentView(mBinding.root)

      mBinding.thirdImage.setOnClickListener {
         onClickOkBtn()
      }

      // A tap anywhere on the root layout counts as accepting.
      mBinding.rootLayout.setOnClickListener {
         onClickOkBtn()
      }

      // This listener makes the content area consume its clicks, so taps inside it don't reach the
      // root layout's accept listener.
      mBinding.constraintLayout.setOnClickListener {
         // Do nothing
      }

      mBinding.secondImage.setOnClickListener {
         onClickCancelBtn()
      }

      // Both the row and its icon select the same method.
      mBinding.firstLinearLayout.setOnClickListener {
         onClickAliPayBtn()
      }

      mBinding.fourthImage.setOnClickListener {
         onClickAliPayBtn()
      }

      mBinding.thirdLinearLayout.setOnClickListener {
         onClickWeChatPayBtn()
      }

      mBinding.fifthImage.setOnClickListener {
         onClickWeChatPayBtn()
      }

      mBinding.textView.text = this.userAgreement
      // The cast requires mContext to be an Activity.
      mBinding.textView.setOnClickListener {
         ActivityNavigator.openAboutPage(mContext as Activity)
      }
   }

   override fun onTouchEvent(event: MotionEvent): Boolean {
      // An outside touch follows the cancel path, so in shortcut mode it pays.
      if (event.action == MotionEvent.ACTION_OUTSIDE) {
         onClickCancelBtn()
      }
      // The event is still passed to the base dialog after the cancel handling.
      return super.onTouchEvent(event)
   }

   override fun setFromShortCut(fromShortCut: Boolean) {
      this.fromShortCut = fromShortCut
   }

   override fun setPayMethod(payMethod: EnPayMethodKey) {
      mPayMethod = payMethod
   }

   override fun show() {
      // super.show runs first because it triggers onCreate, which inflates mBinding.
      super.show()
      // The selection is reset from mPayMethod on every show, replacing choices clicked during an
      // earlier showing.
      if (mPayMethod == EnPayMethodKey.PAY_METHOD_WECHAT) {
         mBinding.fifthImage.isSelected = true
         mBinding.fourthImage.isSelected = false
      } else {
         mBinding.fifthImage.isSelected = false
         mBinding.fourthImage.isSelected = true
      }
      val message = ResourceUtils.getStringById(R.string.statistic_keep_the_popup)
      // A view event is tracked each time the dialog is shown.
      trackEventView(context, message, "", "")
   }
}
