/*
 * Keeps two membership offer records, a new coupon and a keep-pay dialog record, as Gson JSON in
 * one private SharedPreferences file, with times taken from the server clock through
 * TimeRangeUtil. Every read goes through a loader that creates and saves a default when nothing is
 * stored, so even getters can write preferences. Show and accept calls update the records, and
 * userCouponInfo combines both into one UserCouponInfoItem. The keep-pay record is replaced by a
 * fresh default once server time reaches its changeTimeEnd.
 */
package com.pelmezo.recording2text.pay.util

import android.content.Context
import com.pelmezo.recording2text.settings.AppContext
import com.pelmezo.recording2text.data.items.config.KeepPayItem
import com.pelmezo.recording2text.data.items.config.NewCouponItem
import com.pelmezo.recording2text.data.items.config.UserCouponInfoItem
import com.pelmezo.recording2text.util.Logger
import com.google.gson.Gson

/**
 * 会员优惠信息读写
 */
object PayDataUtil {
    private const val key = "KEY_PayDataUtil"
    private const val keyKeepPayItem = "keyKeepPayItem"
    private const val keyNewCouponItem = "keyNewCouponItem"

    private fun createDefaultNewCouponItem(): NewCouponItem {
        val couponItem = NewCouponItem(false, false)
        Logger.logWtf("PayDataUtil", "createDefaultNewCouponItem $couponItem")
        // The default is persisted at once, so later loads read it back instead of building
        // another.
        saveNewCouponItem(couponItem)
        return couponItem
    }

    private fun loadKeepPayItem(): KeepPayItem {
        val sharedPreferences = AppContext.context.getSharedPreferences(key, Context.MODE_PRIVATE)
        val string = sharedPreferences.getString(keyKeepPayItem, "")
        val item: KeepPayItem
        if (string.isNullOrEmpty()) {
            item = createDefaultKeepPayItem()
        } else {
            item = Gson().fromJson(string, KeepPayItem::class.java)
        }
        return item
    }

    private fun createDefaultKeepPayItem(): KeepPayItem {
        Logger.logWtf("PayDataUtil", "createKeepPayItem")
        val serverTimeMillis = TimeRangeUtil.getServerTimeMillis()
        val dayRange = TimeRangeUtil.getDayRange(serverTimeMillis)
        // The default is stamped with the current server time and today's start and end from
        // getDayRange, then saved.
        val data = KeepPayItem(0, serverTimeMillis, dayRange.endTime, dayRange.startTime, dayRange.endTime, false)
        saveKeepPayItem(data)
        return data
    }

    private fun saveNewCouponItem(couponItem: NewCouponItem) {
        val sharedPreferences = AppContext.context.getSharedPreferences(key, Context.MODE_PRIVATE)
        val string = Gson().toJson(couponItem)
        Logger.logWtf("PayDataUtil", "saveNewCouponItem $string")
        sharedPreferences.edit().putString(keyNewCouponItem, string).apply()
    }

    // 获取用户选择的优惠信息
    val userCouponInfo: UserCouponInfoItem get() {
        val newCouponItem = PayDataUtil.loadNewCouponItem()
        // A new coupon counts only if it was accepted and has not expired; it takes priority, and
        // the keep-pay flag is then reported as false.
        var userHasCoupon = newCouponItem.isUserAccept && !isCouponExpired(newCouponItem)
        val userAcceptNewCoupon = userHasCoupon
        return if (userAcceptNewCoupon) {
            Logger.logWtf(
                "PayDataUtil",
                "用户拥有优惠 userHasCoupon:${userHasCoupon} userAcceptNewCoupon:${userAcceptNewCoupon}"
            )
            UserCouponInfoItem(userHasCoupon, userAcceptNewCoupon, userHasKeepPayCoupon = false)
        } else {
            // Otherwise the keep-pay acceptance decides. This call may also reset and save the
            // keep-pay record if its period has ended.
            val keepPayDialogData = PayDataUtil.getKeepPayDialogData()
            var userHasKeepPayCoupon = keepPayDialogData.userAccept
            userHasCoupon = userHasCoupon || userHasKeepPayCoupon
            Logger.logWtf(
                "PayDataUtil",
                "用户拥有优惠 userHasCoupon:${userHasCoupon} userAcceptNewCoupon:${userAcceptNewCoupon} userHasKeepPayCoupon:${userHasKeepPayCoupon}"
            )
            UserCouponInfoItem(userHasCoupon, userAcceptNewCoupon, userHasKeepPayCoupon)
        }
    }

    fun recordKeepPayShow() {
        val keepPayItem = getKeepPayDialogData()
        val now = TimeRangeUtil.getServerTimeMillis()
        val dayRange = TimeRangeUtil.getDayRange(now)
        // Each show raises the count and moves the window to start now and end at the end of the
        // current day; the accept flag is kept.
        keepPayItem.showCount++
        keepPayItem.startTime = now
        keepPayItem.endTime = dayRange.endTime
        keepPayItem.userAccept = keepPayItem.userAccept
        saveKeepPayItem(keepPayItem)
    }

    fun recordKeepPayShowWithAccept(userAccept: Boolean) {
        val keepPayItem = getKeepPayDialogData()
        val now = TimeRangeUtil.getServerTimeMillis()
        val dayRange = TimeRangeUtil.getDayRange(now)
        keepPayItem.showCount++
        keepPayItem.startTime = now
        keepPayItem.endTime = dayRange.endTime
        // Works like recordKeepPayShow, except that the accept flag is overwritten with the
        // caller's answer.
        keepPayItem.userAccept = userAccept
        saveKeepPayItem(keepPayItem)
    }

    fun acceptNewCoupon(accept: Boolean) {
        val couponItem = loadNewCouponItem()
        val now = TimeRangeUtil.getServerTimeMillis()
        // The coupon runs from now to the next midnight, or to the midnight after that when called
        // at 23:57 or later, and is marked as shown.
        val naturalDayRange = TimeRangeUtil.getNaturalDayRange(now)
        couponItem.startTime = now
        couponItem.endTime = naturalDayRange.endTime
        couponItem.isUserAccept = accept
        couponItem.showed = true
        Logger.logWtf("PayDataUtil", "acceptNewCouponItem $couponItem")
        saveNewCouponItem(couponItem)
    }

    fun loadNewCouponItem(): NewCouponItem {
        val sharedPreferences = AppContext.context.getSharedPreferences(key, Context.MODE_PRIVATE)
        val json = sharedPreferences.getString(keyNewCouponItem, "")
        val item: NewCouponItem
        if (json.isNullOrEmpty()) {
            item = createDefaultNewCouponItem()
        } else {
            item = Gson().fromJson(json, NewCouponItem::class.java)
        }

        return item
    }

    fun getKeepPayDialogData(): KeepPayItem {
        var keepPayItem = loadKeepPayItem()
        val serverTimeMillis = TimeRangeUtil.getServerTimeMillis()
        // The reset compares against changeTimeEnd, not endTime. Reaching it discards the stored
        // count and acceptance in favour of a new default.
        if (serverTimeMillis >= keepPayItem.changeTimeEnd) {
            keepPayItem = createDefaultKeepPayItem()
        }
        Logger.logWtf(
            "PayDataUtil", "getKeepPayDialogData " +
                    " serverTime:${serverTimeMillis} endTime:${keepPayItem.endTime}"
        )
        return keepPayItem
    }

    fun shouldShowKeepPayDialog(): Boolean {
        val keepPayItem = getKeepPayDialogData()
        // Allows at most two shows per period, and none once accepted: counts 0 and 1 allow a
        // show, and 2 does not.
        return keepPayItem.showCount < 2 && !keepPayItem.userAccept
    }

    // 判断优惠券是否过期
    fun isCouponExpired(coupon: NewCouponItem): Boolean {
        // An end time equal to the current server time already counts as expired.
        return coupon.endTime <= TimeRangeUtil.getServerTimeMillis()
    }

    fun isNewCouponAccepted(): Boolean {
        val newCouponItem = loadNewCouponItem()
        if (isCouponExpired(newCouponItem)) {
            return false
        }
        return newCouponItem.isUserAccept
    }

    fun saveKeepPayItem(keepPayDataItem: KeepPayItem) {
        val sharedPreferences = AppContext.context.getSharedPreferences(key, Context.MODE_PRIVATE)
        val string = Gson().toJson(keepPayDataItem)
        Logger.logWtf("PayDataUtil", "saveKeepPayItem $string")
        // apply() updates the in-memory preferences at once and writes them to disk in the
        // background.
        sharedPreferences.edit().putString(keyKeepPayItem, string).apply()
    }
}
