/*
 * Supplies the reminder dialog's state from the user's VIP expiry value and the server clock.
 * shouldShowReminder gates display. refreshExpiryState then fills the two LiveData fields, sends a
 * tracking event, and saves the current time to VipReminderStore, which the next
 * shouldShowReminder check reads.
 */
package com.pelmezo.recording2text.module.buy.dialog

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.auth.TokenManager
import com.pelmezo.recording2text.function.statistics.shence.trackEventView
import com.pelmezo.recording2text.settings.AbTestConfig
import com.pelmezo.recording2text.settings.UserManager
import com.pelmezo.recording2text.settings.VipReminderStore
import com.pelmezo.recording2text.util.Logger
import java.util.concurrent.TimeUnit

/**
 * Vip到期提醒弹窗(B)的数据
 */
class VipReminderViewModel (
    private val profileUserInfo: UserManager,
    private val publicBeanManager: TokenManager,
    private val vipReminderSp: VipReminderStore
) {

    init {
        AbTestConfig.instance
    }

    /**
     * Null until refreshExpiryState runs; true when expiry is at or before the current server
     * time.
     */
    val expiredLiveData = MutableLiveData<Boolean>()
    val remainingDaysLiveData = MutableLiveData<Long>()

    /**
     * Picks the remaining-days sub-event while expiry is still ahead, otherwise the zero variant.
     */
    private fun trackRepayView(context: Context) {
        var subEvent = R.string.buy_dialog_remaining_days_sub_zero
        if (getVipExpireTime() > getCurrentTime()) {
            subEvent = R.string.buy_dialog_remaining_days
        }
        trackEventView(
            context,
            context.getString(R.string.sh_str_pay),
            "",
            context.getString(subEvent)
        )
    }

    /**
     * Seven days, 604800 seconds: the distance from expiry within which the reminder may show.
     */
    private fun getReminderWindowSeconds(): Long {
        return TimeUnit.DAYS.toSeconds(7)
    }

    private fun getCurrentTime(): Long {
        return publicBeanManager.getServerTimeSeconds()
    }

    private fun getVipExpireTime(): Long {

       return profileUserInfo.getAuthValue()
    }

    /**
     * Also returns false while the LiveData is still null, not only when expired.
     */
    fun isNotExpired(): Boolean {
        return expiredLiveData.value == false
    }

    fun shouldShowReminder(): Boolean {
        if (vipReminderSp.isInShowWindow(getCurrentTime())) {
            Logger.logWtf("VipReminderViewModel", "已显示过")
            return false
        }else {
            // Either side of expiry counts: 3 days left gives 259200 < 604800 and shows, while 10
            // days expired gives 864000 and does not.
            return Math.abs(getVipExpireTime() - getCurrentTime()) < getReminderWindowSeconds()
        }
    }

    fun refreshExpiryState(context: Context) {
        trackRepayView(context)

        // Equal times take the expired branch. Remaining days are floored, so 90000 seconds left
        // gives 1. The expired count adds 1, so 10 seconds past expiry gives 1.
        if (getVipExpireTime() > getCurrentTime()) {
            // 还没过期
            val remainingDays = TimeUnit.SECONDS.toDays(getVipExpireTime() - getCurrentTime())
            remainingDaysLiveData.setValue(remainingDays)
            expiredLiveData.setValue(false)
            Logger.logWtf("VipReminderViewModel", "$%d天过期")

        }
        else {
            // 过期
            val remainingDays = TimeUnit.SECONDS.toDays(getCurrentTime() - getVipExpireTime()) + 1
            Logger.logWtf("VipReminderViewModel", "已过期%d天")
            expiredLiveData.setValue(true)
            remainingDaysLiveData.setValue(remainingDays)
        }
        // Saved after every refresh; isInShowWindow reads it to block another display.
        vipReminderSp.saveRangeFor(getCurrentTime())
    }
}
