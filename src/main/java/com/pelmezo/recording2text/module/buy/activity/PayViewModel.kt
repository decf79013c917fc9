/*
 * Starts a purchase on top of BuyPayViewModel. startPay copies the saved pay method into the
 * channel, records tracking events, resets state, subscribes to pay results and launches payment.
 * Its finish callback broadcasts continue-record and closes the activity. The model also keeps an
 * A/B test state and, on resume, shows the VIP dialog to a logged-in permanent VIP.
 */
package com.pelmezo.recording2text.module.buy.activity

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.settings.AbTestConfig
import com.pelmezo.recording2text.settings.StateCode
import com.pelmezo.recording2text.broadcast.sendContinueRecord
import com.pelmezo.recording2text.activity.handleShortcut
import com.pelmezo.recording2text.function.statistics.shence.trackHdEventCashier
import com.pelmezo.recording2text.function.statistics.shence.trackTask
import com.pelmezo.recording2text.module.base.viewmodel.BaseViewModel
import com.pelmezo.recording2text.util.Logger

open class PayViewModel(_context: Context, val basePayModel: BuyPayViewModel) :
    BaseViewModel() {

    private val contextLazy = lazy { _context }
    private val appContext
        get() = contextLazy.value

    /**
     * Seeded from the A/B test code; vipState falls back to StateCode.A if the value is null.
     */
    private val vipStatusLiveData = MutableLiveData(AbTestConfig.instance.getTestCode())

    val vipState: StateCode
        get() = vipStatusLiveData.value ?: StateCode.A

    fun startPay(activity: FragmentActivity) {
        basePayModel.payChannel.payMethod = basePayModel.payState.getPayMethod()
        activity.handleShortcut(activity.intent, R.string.track_event_sc_buy_guide)
        trackTask(R.string.track_event_buy_show)

        trackHdEventCashier(
            activity,
            basePayModel.cashierInfo.hdCashierTitle,
            basePayModel.cashierInfo.hdCashierName,
            basePayModel.cashierInfo.hdSubItem
        )
        // State is reset and the result stream subscribed before launchPay, so the new attempt
        // starts clean and its result is observed.
        basePayModel.resetPayState()
        addDisposable(basePayModel.observePayResult())
        basePayModel.launchPay(activity)
        basePayModel.setOnPayFinished {
            activity.sendContinueRecord()
            activity.finish()
        }
    }

    /**
     * 回到页面时，若为已登录的永久会员则弹出提示
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onLifeResume() {
        Logger.logWtf("PayViewModel", "onLifeResume")
        // All three checks must pass; VIPs who are not logged in or not permanent get no dialog.
        if (basePayModel.vipInfo.isVip()) {
            if (basePayModel.isLoggedIn()) {
                if (basePayModel.vipInfo.isForeverVip()) {
                    val msg = appContext.getString(R.string.you_are_forever_vip)
                    basePayModel.showVipDialog(msg, basePayModel.vipDialogCallback())
                }
            }
        }
    }


}
