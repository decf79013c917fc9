/*
 * Wraps the Sensors tracking SDK in static entry points that app code uses to report launches,
 * logins, clicks, files, shares, views, orders, payments and timed tasks. Every method except
 * trackHdEventView carries @JvmStatic, so Java can call it as a plain static method. Each tracking
 * method fetches the shared tracker from SensorsTrackerFactory at the time of the call rather than
 * caching it. It then forwards either the caller's beans or beans it builds here from plain
 * values. Any Exception is caught, and only trackActivity and trackOAID write anything to the log.
 */
package com.pelmezo.recording2text.function.statistics.shence

import android.app.Application
import android.content.Context
import com.pelmezo.recording2text.network.beans.login.UserinfoBean
import com.pelmezo.recording2text.settings.UserManager
import com.pelmezo.recording2text.util.Logger
import com.solnero.sensors.SensorsTrackerFactory
import com.solnero.sensors.bean.HdCashier
import com.solnero.sensors.bean.HdClick
import com.solnero.sensors.bean.HdContextProperties
import com.solnero.sensors.bean.HdCurrency
import com.solnero.sensors.bean.HdFile
import com.solnero.sensors.bean.HdLoginResult
import com.solnero.sensors.bean.HdLoginType
import com.solnero.sensors.bean.HdOrder
import com.solnero.sensors.bean.HdPaidPlatform
import com.solnero.sensors.bean.HdPayment
import com.solnero.sensors.bean.HdPaymentResult
import com.solnero.sensors.bean.HdShare
import com.solnero.sensors.bean.HdTaskResult
import com.solnero.sensors.bean.HdView
import com.solnero.sensors.bean.SensorsUserProfile
import com.solnero.sensors.inter.OCPCCallBack

object HdSensorsUtil {
    private const val TAG = "HdSensorsUtil"

    // Tracking failures are swallowed so they never affect the app
    @JvmStatic
    fun createInstance(application: Context, isDebug: Boolean, appKey: String?) {
        // Setup errors are dropped without a log line, so a failed init leaves no trace from this
        // method.
        try {
            SensorsTrackerFactory.createInstance(application, isDebug, appKey)
        } catch (e: Exception) {

        }
    }

    @JvmStatic
    fun trackActivity(
        hdAppStoreKey: String,
        back: OCPCCallBack?,
        hdContextProperties: HdContextProperties,
    ) {
        try {
            // Picks the SDK overload by whether a callback is given. With null, the SDK is called
            // without a callback argument rather than being handed a null one.
            if (back != null) {
                SensorsTrackerFactory.getSensorsTracker()
                    .trackActivity(hdAppStoreKey, back, hdContextProperties)
            } else {
                SensorsTrackerFactory.getSensorsTracker()
                    .trackActivity(hdAppStoreKey, hdContextProperties)
            }
        } catch (e: Exception) {
            // This is the one catch in the object that logs. e.message may be null, and string
            // concatenation then prints it as "null".
            Logger.logError(TAG, "trackActivity "+e.message)
        }
    }

    @JvmStatic
    fun trackHdEventCashier(
        cashier: HdCashier,
        hdContextProperties: HdContextProperties,
    ) {
        try {
            SensorsTrackerFactory.getSensorsTracker()
                .trackHdEventCashier(cashier, hdContextProperties)
        } catch (e: Exception) {

        }
    }

    @JvmStatic
    fun trackHdEventClick(
        click: HdClick,
        hdContextProperties: HdContextProperties,
    ) {
        try {
            SensorsTrackerFactory.getSensorsTracker()
                .trackHdEventClick(click, hdContextProperties)
        } catch (e: Exception) {

        }
    }

    @JvmStatic
    fun trackHdEventFile(
        hdFile: HdFile,
        hdContextProperties: HdContextProperties,
    ) {
        try {
            SensorsTrackerFactory.getSensorsTracker()
                .trackHdEventFile(hdFile, hdContextProperties)
        } catch (e: Exception) {

        }
    }

    @JvmStatic
    fun trackHdEventShare(
        hdShare: HdShare,
        hdContextProperties: HdContextProperties,
    ) {
        try {
            SensorsTrackerFactory.getSensorsTracker()
                .trackHdEventShare(hdShare, hdContextProperties)
        } catch (e: Exception) {

        }
    }

    @JvmStatic
    fun trackLaunch(
        application: Application,
        hdContextProperties: HdContextProperties,
    ) {
        try {
            SensorsTrackerFactory.getSensorsTracker().trackLaunch(application, hdContextProperties)
        } catch (e: Exception) {

        }
    }

    @JvmStatic
    fun trackLogin(
        bean: UserinfoBean?,
        hdLoginType: HdLoginType,
        extra: String?,
        reason: String,
        loginResult: HdLoginResult,
        hdContextProperties: HdContextProperties,
    ) {
        try {
            // A profile is always built and sent. With a null bean it stays empty, so a login with
            // no user info is still reported with its type, extra, reason and result.
            val profile = SensorsUserProfile()
            if (bean != null) {
                profile.setBindEmail(bean.bindemail)
                profile.setBindMobile(bean.bindmobile)
                profile.setCreateTime(bean.createtime)
                profile.setHead_portrait(bean.head_portrait)
                profile.setLastLoginIp(bean.lastloginip)
                profile.setLastLoginTime(bean.lastlogintime)
                profile.setNickname(bean.nickname)
                profile.setNowTime(bean.nowtime)
                // uid is converted with toString before it goes to the String setter.
                profile.setUid(bean.uid.toString())
                profile.setUser_type(bean.accounttype)
                profile.setUsername(bean.username)
                // The VIP flag and end time come from UserManager's current state, not from the
                // bean, so they reflect whatever UserManager holds at the moment of the call.
                profile.setVIP(UserManager.getInstance().isVip)
                profile.setVipEndTime(UserManager.getInstance().authValue)
            }
            SensorsTrackerFactory.getSensorsTracker()
                .trackLogin(profile, hdLoginType, extra, reason, loginResult, hdContextProperties)
        } catch (e: Exception) {

        }
    }

    @JvmStatic
    fun trackOAID(ids: String) {
        // This logs before the try, so the ids reach the log even if the SDK call throws.
        Logger.logWtf(TAG, "trackOAID $ids")
        try {
            SensorsTrackerFactory.getSensorsTracker().trackOAID(ids)
        } catch (e: Exception) {

        }
    }

    @JvmStatic
    fun trackOrder(
        hdCashierTitle: String,
        hdCashierName: String,
        hdSubItem: String,
        orderId: String,
        originalAmount: Float?,
        paidAmount: Float?,
        hdContextProperties: HdContextProperties,
    ) {
        try {
            // Currency is fixed to CNY below, unlike trackPayment, which takes the currency as a
            // parameter.
            val order = HdOrder()

            order.setHd_cashier_title(hdCashierTitle)
            order.setHd_cashier_name(hdCashierName)
            order.setHd_subitem(hdSubItem)
            order.setHd_order_id(orderId) //订单ID，重要
            order.setHd_currency(HdCurrency.CNY) //货币单位，重要

            // A null amount skips its setter, so the order keeps HdOrder's default for that field.
            // For example, originalAmount = 30f with paidAmount = null sets only the original
            // price.
            if (originalAmount != null) {
                order.setHd_original_amount(originalAmount) //原价，重要
            }
            if (paidAmount != null) {
                order.setHd_paid_amount(paidAmount) //实付价格，重要
            }

            SensorsTrackerFactory.getSensorsTracker().trackOrder(order, hdContextProperties)
        } catch (e: Exception) {

        }
    }

    @JvmStatic
    fun trackPayment(
        hdCashierTitle: String,
        hdCashierName: String,
        hdSubItem: String,
        orderId: String,
        hdPaidPlatform: HdPaidPlatform,
        hdCurrency: HdCurrency,
        amount: Float,
        suitId: String,
        paidResult: HdPaymentResult,
        hdContextProperties: HdContextProperties,
    ) {
        try {
            val payment = HdPayment()

            payment.setHd_order_id(orderId) //订单ID，重要
            payment.setHd_currency(hdCurrency) //货币单位，重要

            // The single amount fills both the original and the paid price, so the two are always
            // equal in this event; amount = 19.9f sets both to 19.9.
            payment.setHd_original_amount(amount) //原价，重要
            payment.setHd_paid_amount(amount) //实付价格，重要

            payment.setHd_paid_platform(hdPaidPlatform) //支付平台
            payment.setHd_suit_id(suitId) //商品id
            payment.setHd_result(paidResult) //支付结果
            payment.setHd_cashier_title(hdCashierTitle)
            payment.setHd_cashier_name(hdCashierName)
            payment.setHd_subitem(hdSubItem)

            SensorsTrackerFactory.getSensorsTracker().trackPayment(payment, hdContextProperties)
        } catch (e: Exception) {

        }
    }

    @JvmStatic
    fun trackTask(
        hdAName: String,
        taskName: String,
        elapsedSeconds: Float,
        taskResult: HdTaskResult,
        hdContextProperties: HdContextProperties,
    ) {
        try {
            // This overload also forwards hdAName, and HdTaskReporter reports every task through
            // it.
            SensorsTrackerFactory.getSensorsTracker().trackTask(hdAName, taskName, elapsedSeconds, taskResult, hdContextProperties)
        } catch (e: Exception) {

        }
    }

    @JvmStatic
    fun trackTask(
        taskName: String,
        elapsedSeconds: Float,
        taskResult: HdTaskResult,
        hdContextProperties: HdContextProperties,
    ) {
        try {
            // Same as the overload above but without hdAName, for callers that have no such value
            // to send.
            SensorsTrackerFactory.getSensorsTracker().trackTask(taskName, elapsedSeconds, taskResult, hdContextProperties)
        } catch (e: Exception) {

        }
    }

    fun trackHdEventView(view: HdView, hdContextProperties: HdContextProperties) {
        try {
            SensorsTrackerFactory.getSensorsTracker().trackHdEventView(view, hdContextProperties)
        } catch (e: Exception) {

        }
    }
}
