/*
 * Wraps HdSensorsUtil tracking calls. Order and payment events get an HdContextProperties that
 * carries the payment view flag as the AB property and, on the TouTiao channel, the channel suffix
 * as LABEL; string amounts are parsed to Float first. The channel flag and suffix live in
 * companion fields that the instance method init fills, so order and payment calls made before
 * init carry no LABEL. init also runs the first-run setup of the tracker instance and the launch
 * event, then asks MiitHelper for device ids, which appIdsUpdater reports, tracks and stores when
 * they arrive.
 */
package com.pelmezo.recording2text.function.statistics.shence

import android.app.Application
import android.content.Context
import com.pelmezo.recording2text.common.channel.ChannelChecker
import com.pelmezo.recording2text.settings.AppPreferences
import com.pelmezo.recording2text.function.app.deviceid.MiitHelper
import com.pelmezo.recording2text.network.beans.login.UserinfoBean
import com.pelmezo.recording2text.util.Logger
import com.solnero.sensors.SensorsTrackerFactory
import com.solnero.sensors.bean.ContextProperty
import com.solnero.sensors.bean.HdCashier
import com.solnero.sensors.bean.HdContextProperties
import com.solnero.sensors.bean.HdCurrency
import com.solnero.sensors.bean.HdEvent
import com.solnero.sensors.bean.HdLoginResult
import com.solnero.sensors.bean.HdLoginType
import com.solnero.sensors.bean.HdPaidPlatform
import com.solnero.sensors.bean.HdPaymentResult
import com.solnero.sensors.bean.HdTaskResult
import com.solnero.sensors.inter.OCPCCallBack
import java.util.Vector

/**
 * 要上报的埋点数据
 *
 * 支持 Activity.OCPCCallBack和非Activity
 */
class HdSensorsExtUtil {

    companion object {
        private const val TAG = "HdSensorsExtUtil"

        /**
         * 神策分析事件
         */
        private const val SENSORS_CHANNEL = "SENSORS_CHANNEL"

        const val SHENCE_URL =
            "https://tj.analytics.example/sa?project=app_project"

        /**
         * Shared by every instance and by the static track methods; it stays false until init
         * runs, and it gates the LABEL property.
         */
        private var mIsTouTiaoChannel: Boolean = false
        /**
         * Set only when init detects the TouTiao channel; otherwise it stays empty and is never
         * attached.
         */
        private var mChannelAB = ""

        /**
         * Both trackActivity overloads report the same SENSORS_CHANNEL event with empty context;
         * this one passes no callback.
         */
        fun trackActivity() {
            HdSensorsUtil.trackActivity(
                SENSORS_CHANNEL,
                null,
                HdContextProperties()
            )
        }

        fun trackActivity(back: OCPCCallBack?) {
            HdSensorsUtil.trackActivity(
                SENSORS_CHANNEL,
                back,
                HdContextProperties()
            )
        }

        @JvmStatic
        fun trackHdEventCashier(hd_cashier_name: String) {
            HdSensorsUtil.trackHdEventCashier(HdCashier().apply {
                hd_name = hd_cashier_name
            }, HdContextProperties())
        }

        @JvmStatic
        fun trackLogin(
            bean: UserinfoBean?,
            token: String?,
            hdLoginType: HdLoginType,
            reason: String,
            loginResult: HdLoginResult
        ) {
            HdSensorsUtil.trackLogin(
                bean,
                hdLoginType,
                token,
                reason,
                loginResult,
                HdContextProperties()
            )
        }

        @JvmStatic
        fun trackMainFunctionTask(
            taskName: String,
            taskElapsed: Float,
            taskResult: HdTaskResult,
            hdContextProperties: HdContextProperties
        ) {
            Logger.logWtf(TAG, "trackMainFunctionTask taskName:$taskName taskElapsed:$taskElapsed")
            // Divides the elapsed value by 1000 before calling trackTask, so 2500f is reported as
            // 2.5f, while the log line above shows the undivided value.
            trackTask(taskName, taskElapsed / 1000f, taskResult, hdContextProperties)
        }

        fun trackOrder(
            hdCashierTitle: String,
            hdCashierName: String,
            hdSubItem: String,
            orderId: String,
            hd_total_amount: String?,
            hd_amount: String?,
            paymentViewFlag: String
        ) {
            var hdTotalAmount: Float? = null
            var hdAmount: Float? = null
            // Parsing stops at the first failure and the exception is dropped. With
            // hd_total_amount "abc", both amounts stay null; a bad hd_amount keeps the parsed
            // total. The order is still tracked either way.
            try {
                if (hd_total_amount != null) {
                    hdTotalAmount = hd_total_amount.toFloat()
                }
                if (hd_amount != null) {
                    hdAmount = hd_amount.toFloat()
                }
            } catch (e: Exception) {
            }
            trackOrder(
                hdCashierTitle, hdCashierName, hdSubItem, orderId,
                hdTotalAmount, hdAmount, paymentViewFlag
            )
        }

        private fun trackOrder(
            hdCashierTitle: String,
            hdCashierName: String,
            hdSubItem: String,
            orderId: String,
            hdTotalAmount: Float?,
            hdAmount: Float?,
            paymentViewFlag: String
        ) {
            //渠道管控，ab测试
            // 自定义属性
            val contextJson = HdContextProperties()
            // 实验组
            val abEventList = Vector<HdEvent?>()
            // The one-element Vector scopes both the AB and LABEL properties to the Order event
            // only.
            abEventList.add(HdEvent.Order)
            contextJson.setProperty(ContextProperty.AB, abEventList, paymentViewFlag)
            // mChannelAB is attached under LABEL, with the same event list, only when init found
            // the TouTiao channel.
            if (mIsTouTiaoChannel) {
                contextJson.setProperty(ContextProperty.LABEL, abEventList, mChannelAB)
                Logger.logWtf(
                    TAG, "上报下单 mChannelAB $mChannelAB"
                )
            }

            HdSensorsUtil.trackOrder(
                hdCashierTitle,
                hdCashierName,
                hdSubItem,
                orderId,
                hdTotalAmount,
                hdAmount,
                contextJson
            )
        }

        fun trackPayment(
            hdCashierTitle: String,
            hdCashierName: String,
            hdSubItem: String,
            orderId: String,
            hdPaidPlatform: HdPaidPlatform,
            hdCurrency: HdCurrency,
            paidAmount: String,
            suitId: String,
            paidResult: HdPaymentResult,
            paymentViewFlag: String
        ) {
            // The amount must parse as a Float. If it does not, or if the Float overload throws,
            // nothing is tracked and the exception is dropped.
            try {
                trackPayment(
                    hdCashierTitle, hdCashierName, hdSubItem, orderId,
                    hdPaidPlatform, hdCurrency, paidAmount.toFloat(),
                    suitId, paidResult, paymentViewFlag
                )
            } catch (e: Exception) {
            }
        }

        fun trackPayment(
            hdCashierTitle: String,
            hdCashierName: String,
            hdSubItem: String,
            orderId: String,
            hdPaidPlatform: HdPaidPlatform,
            hdCurrency: HdCurrency,
            currencyAmount: Float,
            suitId: String,
            paidResult: HdPaymentResult,
            paymentViewFlag: String
        ) {
            //渠道管控，ab测试
            // 自定义属性
            val contextJson = HdContextProperties()
            // 实验组
            val abEventList = Vector<HdEvent?>()
            // Same property layout as the private trackOrder, but scoped to the Payment event.
            abEventList.add(HdEvent.Payment)
            contextJson.setProperty(ContextProperty.AB, abEventList, paymentViewFlag)
            if (mIsTouTiaoChannel) {
                contextJson.setProperty(ContextProperty.LABEL, abEventList, mChannelAB)
                Logger.logWtf(
                    TAG, "上报购买 mChannelAB $mChannelAB"
                )
            }

            HdSensorsUtil.trackPayment(
                hdCashierTitle,
                hdCashierName,
                hdSubItem,
                orderId,
                hdPaidPlatform,
                hdCurrency,
                currencyAmount,
                suitId,
                paidResult,
                contextJson
            )
        }


        fun trackTask(
            taskName: String,
            taskElapsed: Float,
            taskResult: HdTaskResult,
            hdContextProperties: HdContextProperties
        ) {
            Logger.logWtf(TAG, "trackTask taskName:$taskName taskElapsed:$taskElapsed")
            HdSensorsUtil.trackTask(taskName, taskElapsed, taskResult, hdContextProperties)
        }
    }

    /**
     * Runs when MiitHelper delivers ids: it reports them as the OAID, tracks activity again and
     * stores them in AppPreferences.oaid.
     */
    private val appIdsUpdater: MiitHelper.AppIdsUpdater =
        MiitHelper.AppIdsUpdater { ids ->
            //保存ids到手机

            HdSensorsUtil.trackOAID(ids)
            trackActivity()
            AppPreferences.getInstance().oaid = ids
        }

    fun init(application: Application, context: Context) {

        //渠道管控，ab测试
        mIsTouTiaoChannel = ChannelChecker.isTouTiaoChannel(application)
        // Channel state is recomputed on every init and written to the companion fields, so the
        // latest init decides the LABEL for all later order and payment events.
        if (mIsTouTiaoChannel) {
            mChannelAB = ChannelChecker.getChannelSuffix(application)
        }

        // Instance creation, ads-analysis mode and the launch event run only while isFirstRun is
        // true. Clearing the flag afterwards makes later init calls go straight to initOAID.
        if (AppPreferences.getInstance().isFirstRun) {
            Logger.logDebug(TAG, "神策正式环境")
            //设置神策 ip
            HdSensorsUtil.createInstance(context, false, SHENCE_URL)
            SensorsTrackerFactory.getSensorsTracker().isOpenAdsAnalysMode(true) // 开启全埋点监测广告

            //上报激活用户
            HdSensorsUtil.trackLaunch(application, HdContextProperties())
            //启动完毕，关闭启动模式
            AppPreferences.getInstance().isFirstRun = false
        }

        //OCPC上报oaid
        initOAID(application)
    }

    fun initOAID(application: Application?) {
        Logger.logWtf(TAG, "OnIdsAvalid :")
        //OCPC激活
        val errCode = MiitHelper(appIdsUpdater).getDeviceIds(application)
        // Any return code other than 1008614 tracks activity immediately. With that code, this
        // call is skipped, leaving the tracking to appIdsUpdater.
        if (1008614 != errCode) {
            trackActivity()
        }
    }
}
