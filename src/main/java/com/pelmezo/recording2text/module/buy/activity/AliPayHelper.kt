/*
 * Starts an Alipay payment. pay checks the bean's gateway string and runs a PayTask on a
 * background thread, then hands the result's status code back on the main thread. An empty gateway
 * goes to the toast callback instead.
 */
package com.pelmezo.recording2text.module.buy.activity

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.alipay.sdk.app.PayTask
import com.pelmezo.recording2text.thread.MainThread
import com.pelmezo.recording2text.network.beans.PayResult
import com.pelmezo.recording2text.network.beans.pay.PayBean

/**
 * AliPayHelper 是一个处理支付宝支付的类。
 *
 * @param context 上下文，需为 Activity。
 */
class AliPayHelper(private val context: Context) {

    /**
     * 发起支付。
     *
     * @param bean 支付信息的 bean 对象，包含支付网关地址等信息。
     */
    fun pay(
        bean: PayBean,
        callbackResult: (msg: String) -> Unit,
        callbackToast: (String) -> Unit
    ) {
        // TextUtils.isEmpty treats both null and "" as empty, so neither reaches the SDK.
        if (!TextUtils.isEmpty(bean.paygateway)) {
            val payGateWay: String = bean.paygateway
            val payRunnable = AliPayRunnable(payGateWay, callbackResult)
            // 在后台线程中执行支付请求
            MainThread.runInBackground(payRunnable)
        } else {
            val msg = "payGateWay is null"
            callbackToast(msg)
        }
    }

    /**
     * 支付宝支付线程。
     *
     * @param payGateWay 支付宝支付网关地址。
     */
    private inner class AliPayRunnable(
        private val payGateWay: String,
        private val callbackResult: (msg: String) -> Unit
    ) : Runnable {
        /**
         * The context must be an Activity: the cast below throws ClassCastException otherwise, and
         * it does so on the background thread.
         */
        override fun run() {
            // 在子线程中调用支付宝支付方法
            val alipay = PayTask(context as Activity)
            val result = alipay.payV2(payGateWay, true)
            // 在主线程中处理支付结果
            MainThread.runOnMainThread { handleResult(result) }
        }

        /**
         * 处理支付结果。
         *
         * @param result 支付结果。
         */
        private fun handleResult(result: Map<String, String>) {
            val payResult = PayResult(result)
            // Only resultStatus reaches the caller; the other fields parsed by PayResult are
            // dropped.
            val resultStatus = payResult.resultStatus
            callbackResult(resultStatus)
        }
    }
}
