/*
 * Starts a WeChat payment. pay first checks that WeChat is installed, then stores the app id,
 * creates and registers an IWXAPI for it, and sends a PayReq filled from the bean's payappurl
 * fields. Failures before the request is sent go to the toast callback. pay reports nothing about
 * the payment's outcome.
 */
package com.pelmezo.recording2text.module.buy.activity

import android.content.Context
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.settings.AppPreferences
import com.pelmezo.recording2text.network.beans.pay.PayBean
import com.pelmezo.recording2text.util.activity.queryWeChatInstalled
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * WeChatPayHelper 类是用于进行微信支付的帮助类。
 *
 * @param context 上下文。
 */
class WeChatPayHelper(private val context: Context) {
    /**
     * Holds the IWXAPI made by the most recent pay call; each call replaces it.
     */
    private var wxApi: IWXAPI? = null

    /**
     * 发送支付请求。
     *
     * @param iwxapi WXAPI 实例。
     * @param wxAppUrlBean PayBean.PayappurlBean 对象。
     */
    private fun sendPayRequest(
        iwxapi: IWXAPI,
        wxAppUrlBean: PayBean.PayappurlBean
    ) {
        val payReq = PayReq()
        payReq.appId = wxAppUrlBean.appid
        payReq.partnerId = wxAppUrlBean.partnerid
        payReq.prepayId = wxAppUrlBean.prepayid
        payReq.nonceStr = wxAppUrlBean.noncestr
        // Concatenation turns the numeric timestamp into the String that PayReq expects, e.g.
        // 12345 becomes "12345".
        payReq.timeStamp = "" + wxAppUrlBean.timestamp
        payReq.packageValue = wxAppUrlBean.packageX
        payReq.sign = wxAppUrlBean.sign
        // Every request carries the same fixed extData text.
        payReq.extData = "app data"
        iwxapi.sendReq(payReq)
    }

    /**
     * 发起支付请求。
     * @param bean PayBean 对象。
     */
    fun pay(
        bean: PayBean,
        callbackToast: (String) -> Unit
    ) {
        // If WeChat is missing, the call stops here, before any preference or SDK work.
        if (!context.queryWeChatInstalled()) {
            val msg = context.getString(R.string.we_chat_not_install)
            callbackToast(msg)
            return
        }
        val wxPayAppUrlBean = bean.payappurl
        if (wxPayAppUrlBean != null) {
            // The app id is stored before the API is created, so it persists even when no instance
            // comes back below.
            AppPreferences.getInstance().setWxAppId(wxPayAppUrlBean.appid)
            val iwxapi = WXAPIFactory.createWXAPI(context, wxPayAppUrlBean.appid, false)
            wxApi = iwxapi
            // The result of createWXAPI is treated as nullable; on null, no request is sent and no
            // toast is shown.
            iwxapi?.let {
                it.registerApp(wxPayAppUrlBean.appid)
                sendPayRequest(it, wxPayAppUrlBean)
            }
        } else {
            val msg = "PayBean.PayappurlBean is null"
            callbackToast(msg)
        }
    }
}
