package com.pelmezo.recording2text.module.buy.activity

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.common.UseCaseDispatcher
import com.pelmezo.recording2text.data.enums.EnPayMethodKey
import com.pelmezo.recording2text.data.enums.EnResultType
import com.pelmezo.recording2text.data.enums.EnVipType
import com.pelmezo.recording2text.data.usecase.pay.PayActivityArgUseCase
import com.pelmezo.recording2text.data.usecase.pay.WeChatPayResultUseCase
import com.pelmezo.recording2text.network.beans.pay.PayBean
import com.pelmezo.recording2text.network.request.PayRequest
import com.pelmezo.recording2text.network.request.PayResultRequest
import com.pelmezo.recording2text.settings.UserManager
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.view.dialog.DefaultTipDialog
import com.pelmezo.recording2text.view.toast.HdToastManager
import io.reactivex.disposables.Disposable

/**
 * State and actions of a pay page: the chosen plan and pay method, the order request, the Alipay or
 * WeChat Pay hand-off and the check of the order with the backend. The VIP state itself is never
 * set here; it comes from the member profile once the backend confirms the order.
 */
open class BuyPayViewModel(
    private val context: Context,
    private val userManager: UserManager = UserManager.getInstance(),
    private val payRequest: PayRequest = PayRequest(userManager),
    private val payResultRequest: PayResultRequest = PayResultRequest()
) {
    private val tag = "BuyPayViewModel"

    /** The titles the pay page was opened with, for the cashier tracking. */
    class CashierInfo(val hdCashierTitle: String, val hdCashierName: String, val hdSubItem: String)

    /** The method the next order is paid with. */
    class PayChannel(var payMethod: EnPayMethodKey)

    inner class PayState {
        fun getPayMethod(): EnPayMethodKey = payMethod.value ?: EnPayMethodKey.PAY_METHOD_ALI
    }

    inner class VipInfo {
        fun isVip(): Boolean = userManager.isVip()

        fun isForeverVip(): Boolean = isVip() && userManager.vipType == EnVipType.VIP_FOREVER
    }

    lateinit var payArgs: PayActivityArgUseCase
        private set

    val fromShortCut: Boolean
        get() = payArgs.fromShotCut

    val cashierInfo: CashierInfo
        get() = CashierInfo(payArgs.hdCashierTitle, payArgs.hdCashierName, payArgs.hdSubItem)

    val payMethod = MutableLiveData(EnPayMethodKey.PAY_METHOD_ALI)
    val payFromKeepDialog = MutableLiveData(false)
    val payChannel = PayChannel(EnPayMethodKey.PAY_METHOD_ALI)
    val payState = PayState()
    val vipInfo = VipInfo()

    private val vipTypeData = MutableLiveData(EnVipType.VIP_FOREVER)
    private val vipDetailFlagData = MutableLiveData(false)
    private val vipFlagData = MutableLiveData(false)

    /** The agreement box of the pay pages; onAgreeClick turns it over. */
    private val agreedData = MutableLiveData(false)

    /** True while an order is being placed or checked with the backend. */
    private val loadingData = MutableLiveData(false)

    /** The overtime offer's discount: none unless the backend grants one. */
    private val discountedData = MutableLiveData(false)

    /** SUCCESS once the backend confirmed the order, FAIL or CANCEL when the payment ended unpaid. */
    val payResult = MutableLiveData<EnResultType?>(null)

    private var payActivity: Activity? = null
    private var orderNo: String? = null
    private var onPayFinished: (() -> Unit)? = null

    fun initPayArgs(args: PayActivityArgUseCase) {
        payArgs = args
    }

    fun isLoggedIn(): Boolean = userManager.isLoggedIn

    fun selectPayMethod(method: EnPayMethodKey) {
        payMethod.value = method
    }

    fun shouldShowPay(): Boolean = !vipInfo.isVip()

    fun resetPayState() {
        payResult.value = null
        orderNo = null
    }

    fun setOnPayFinished(block: () -> Unit) {
        onPayFinished = block
    }

    /** The pay page that Alipay and WeChat Pay are started from. */
    fun launchPay(activity: Activity) {
        payActivity = activity
    }

    /**
     * Follows the WeChat Pay results that WXPayEntryActivity posts. Alipay answers through its
     * helper's callback.
     */
    fun observePayResult(): Disposable =
        UseCaseDispatcher.getInstance().observeUseCase(WeChatPayResultUseCase::class.java)
            .subscribe { onPayAnswer(it.code == 0, it.code == -2) }

    /** Orders the selected plan and hands the order to the chosen pay service. */
    fun payNow() {
        val activity = payActivity ?: return
        if (!isLoggedIn()) {
            HdToastManager.showResMessage(R.string.toast_user_info_is_null)
            return
        }
        val method = payState.getPayMethod()
        payChannel.payMethod = method
        loadingData.value = true
        payRequest.requestPay(method, vipTypeData.value!!.value.toString())
            .subscribe({ bean -> startPayment(activity, method, bean) }, { e ->
                Logger.logWtf(tag, "requestPay failed $e")
                loadingData.value = false
                payResult.value = EnResultType.FAIL
                HdToastManager.showMessage(e.message ?: activity.getString(R.string.net_error_check))
            })
    }

    private fun startPayment(activity: Activity, method: EnPayMethodKey, bean: PayBean) {
        orderNo = bean.orderno
        // a pay service that can't start (WeChat missing, no gateway) ends the wait with its message
        val notStarted: (String) -> Unit = { loadingData.value = false; HdToastManager.showMessage(it) }
        if (method == EnPayMethodKey.PAY_METHOD_WECHAT) {
            WeChatPayHelper(activity).pay(bean, notStarted)
        } else {
            AliPayHelper(activity).pay(bean, { status -> onPayAnswer(status == "9000", status == "6001") }, notStarted)
        }
    }

    /** A paid answer is checked with the backend before the page counts it; others end unpaid. */
    private fun onPayAnswer(paid: Boolean, cancelled: Boolean) {
        val order = orderNo
        if (!paid || order == null) {
            loadingData.value = false
            payResult.value = if (cancelled) EnResultType.CANCEL else EnResultType.FAIL
            return
        }
        payResultRequest.queryPayResult(order).doFinally { loadingData.value = false }.subscribe({
            payResult.value = EnResultType.SUCCESS
            onPayFinished?.invoke()
        }, { e ->
            Logger.logWtf(tag, "queryPayResult failed $e")
            payResult.value = EnResultType.FAIL
        })
    }

    fun vipDialogCallback(): () -> Unit = { payActivity?.finish() }

    fun showVipDialog(message: String, onClose: () -> Unit) {
        val activity = payActivity ?: return
        DefaultTipDialog(activity).setMessageText(message)
            .setResultListener(0) { onClose() }
            .show()
    }

    // Read by the pay layouts' bindings.
    fun getVipType(): EnVipType = userManager.vipType

    fun getVipTypeData(): LiveData<EnVipType> = vipTypeData

    fun getDefaultVipType(): EnVipType = EnVipType.VIP_FOREVER

    fun isVipBought(): Boolean = vipInfo.isVip()

    fun getVipDetailFlagData(): LiveData<Boolean> = vipDetailFlagData

    fun getVipFlagData(): LiveData<Boolean> = vipFlagData

    fun getPayMethodData(): LiveData<EnPayMethodKey> = payMethod

    fun onVipDetailClick() {
        vipDetailFlagData.value = !(vipDetailFlagData.value ?: false)
    }

    fun onPayAliClick() = selectPayMethod(EnPayMethodKey.PAY_METHOD_ALI)

    fun onPayWechatClick() = selectPayMethod(EnPayMethodKey.PAY_METHOD_WECHAT)

    fun onPayConfirmClick() = payNow()

    fun onPayBackClick() {
        payActivity?.onBackPressed()
    }

    // The plans each pay layout offers, and the selected one.
    fun getSelectedVipType(): LiveData<EnVipType> = vipTypeData

    fun getVipTypeChanged(): LiveData<EnVipType> = vipTypeData

    fun getActivityVipType(): EnVipType = EnVipType.VIP_FOREVER

    fun getPriceVipType(): EnVipType = EnVipType.VIP_ONE_YEAR

    fun getCardVipType(): EnVipType = EnVipType.VIP_ONE_MONTH

    fun getYearlyVipType(): EnVipType = EnVipType.VIP_ONE_YEAR

    fun getMonthlyVipType(): EnVipType = EnVipType.VIP_ONE_MONTH

    fun getFirstVipType(): EnVipType = EnVipType.VIP_ONE_YEAR

    fun getSecondVipType(): EnVipType = EnVipType.VIP_ONE_MONTH

    fun getVipPlanType(): EnVipType = EnVipType.VIP_ONE_MONTH

    fun isAnnualPlan(): Boolean = vipTypeData.value == EnVipType.VIP_ONE_YEAR

    fun selectVipType(type: EnVipType) {
        vipTypeData.value = type
    }

    fun onActivityItemClick() = selectVipType(EnVipType.VIP_FOREVER)

    fun onPriceItemClick() = selectVipType(EnVipType.VIP_ONE_YEAR)

    fun onCardItemClick() = selectVipType(EnVipType.VIP_ONE_MONTH)

    fun onYearlyClick() = selectVipType(EnVipType.VIP_ONE_YEAR)

    fun onYearPlanClick() = selectVipType(EnVipType.VIP_ONE_YEAR)

    fun onFirstPlanClick() = selectVipType(EnVipType.VIP_ONE_YEAR)

    fun onMonthlyClick() = selectVipType(EnVipType.VIP_ONE_MONTH)

    fun onMonthPlanClick() = selectVipType(EnVipType.VIP_ONE_MONTH)

    fun onSecondPlanClick() = selectVipType(EnVipType.VIP_ONE_MONTH)

    // Pay method rows and the pay buttons of the layouts.
    fun getPayMethodChanged(): LiveData<EnPayMethodKey> = payMethod

    fun onLayoutStartClick() = onPayAliClick()

    fun onAliPayClick() = onPayAliClick()

    fun onAliClick() = onPayAliClick()

    fun onLayoutEndClick() = onPayWechatClick()

    fun onWechatPayClick() = onPayWechatClick()

    fun onWechatClick() = onPayWechatClick()

    fun onLayoutClick() = payNow()

    fun onBuyClick() = payNow()

    fun onPayClick() = payNow()

    fun onCloseClick() = onPayBackClick()

    fun getAgreed(): LiveData<Boolean> = agreedData

    fun getAgreementChecked(): LiveData<Boolean> = agreedData

    fun onAgreeClick() {
        agreedData.value = !(agreedData.value ?: false)
    }

    fun getLoading(): LiveData<Boolean> = loadingData

    fun getLoadingState(): LiveData<Boolean> = loadingData

    /** The pay page's order-in-progress image: shown to buyers while the order is placed. */
    fun isShowImage(): Boolean = !vipInfo.isVip()

    fun getVisible(): LiveData<Boolean> = loadingData

    fun isVip(): Boolean = vipInfo.isVip()

    fun getDiscounted(): LiveData<Boolean> = discountedData

    fun isDiscountAvailable(): Boolean = discountedData.value ?: false

    fun getShowBadge(): LiveData<Boolean> = discountedData
}
