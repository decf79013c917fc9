/*
 * Ties each payment method to its string key. Both value() and the value property return that key,
 * and toEnum maps a key back to its constant.
 */
package com.pelmezo.recording2text.data.enums

enum class EnPayMethodKey(val value: String) {
    PAY_METHOD_ALI("alipay"), //支付宝
    PAY_METHOD_WECHAT("weixinpay"), //微信
    PAY_METHOD_BAIDU_MINI("baidupaymini"), //百度小程序方式支付方式 仅小程序
    PAY_METHOD_WECHAT_MINI("weixinpaymini"), //微信小程序支付
    PAY_IOS("IOS内购");//ios内购
    fun value():String{
        return value;
    }

    companion object {
        @JvmStatic
        fun toEnum(value: String): EnPayMethodKey {
            // Matching is exact and case-sensitive. Any unknown key, including "", yields
            // PAY_METHOD_ALI, so callers cannot tell it apart from "alipay".
            return when (value) {
                "alipay" -> PAY_METHOD_ALI
                "weixinpay" -> PAY_METHOD_WECHAT
                "baidupaymini" -> PAY_METHOD_BAIDU_MINI
                "weixinpaymini" -> PAY_METHOD_WECHAT_MINI
                "IOS内购" -> PAY_IOS
                else -> PAY_METHOD_ALI
            }
        }
    }
}
