/*
 * Creates a payment order for a logged-in user and emits the parsed PayBean. requestPay checks
 * login, then sends a signed JSON body built by buildPayBody through the base-URL Retrofit. It
 * maps the raw string with Gson before the scheduler and response transformers run. buildPayBody
 * gathers device, time, account and order fields into one map and signs it. It then adds the MD5
 * of that signature as datasign before serializing.
 */
package com.pelmezo.recording2text.network.request

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MediaType
import okhttp3.RequestBody
import com.pelmezo.recording2text.auth.TokenManager
import com.pelmezo.recording2text.data.enums.EnPayMethodKey
import com.pelmezo.recording2text.net.RetrofitProvider
import com.pelmezo.recording2text.net.SignUtils
import com.pelmezo.recording2text.network.beans.login.UserinfoBean
import com.pelmezo.recording2text.network.beans.pay.PayBean
import com.pelmezo.recording2text.provider.rx.ResponseTransformer
import com.pelmezo.recording2text.provider.rx.SchedulerTransformer
import com.pelmezo.recording2text.request.RequestBase
import com.pelmezo.recording2text.settings.AppPreferences
import com.pelmezo.recording2text.settings.UserManager
import com.pelmezo.recording2text.util.BuildInfo
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.hash.Md5Util
import com.google.gson.Gson
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 支付请求
 */
class PayRequest(private val profileUserInfo: UserManager):RequestBase() {
    private val tag = "PayRequest"
    fun requestPay(payMethod:EnPayMethodKey,orderPackInfo:String): Observable<PayBean> {
        // This check runs when requestPay is called, not on subscribe, so a logged-out caller gets
        // a thrown RuntimeException rather than an onError.
        if (!profileUserInfo.isLoggedIn){
            throw RuntimeException("未登录却请求了支付")
        }
        val apiSource = RetrofitProvider.getInstance().getBaseUrlRetrofit()
            .create(PayApi::class.java)
        return apiSource.postPayOrder(buildPayBody(payMethod,orderPackInfo))
            .map { apply -> parsePayResponse(apply) }
            .compose(SchedulerTransformer.schedulers())
            .compose(ResponseTransformer.transformResponse())
    }

    private fun parsePayResponse(apply: String): PayBean {
        Logger.logWtf(
            tag,
            "apply $apply"
        )
        return Gson().fromJson(apply, PayBean::class.java)
    }


    private fun buildPayBody(payMethod:EnPayMethodKey,orderPackInfo:String):RequestBody{

        // Values are typed Any so sellerversion and ordertype stay numbers in the JSON, while the
        // other fields are strings.
        val map = mutableMapOf<String, Any>()

        val deviceId = AppPreferences.getInstance().uuid

        map.put("deviceid", deviceId)

        map.put("devicetype", "android")
        map.put("deviceos", "android" + BuildInfo.getVersionRelease())
        map.put("softname", "迅捷录音转文字")
        map.put("softversion", "1.0.0.0")

        map.put("language", "zh-cn")

        map.put("timestamp", "" + TokenManager.getInstance().getServiceTime())
        // The account comes from the UserManager singleton, not the injected profileUserInfo; with
        // no user info the field is left out.
        val userinfoBean: UserinfoBean? = UserManager.getInstance().getUserInfo()
        userinfoBean?.let {
            map.put("account", userinfoBean.username)
        }

        map.put("orderpackinfo",orderPackInfo)
        map.put("paymethod",payMethod.value)
        map.put("sellerversion",1)
        map.put("ordertype",1)
        // 对参数签名后取 MD5 作为 datasign
        val md5Json = SignUtils.sign(map)
        val md5 = Md5Util.md5(md5Json)

        // datasign is added only after signing, so it is not part of the signed input; moving this
        // put above the sign call would change the hash.
        map.put("datasign", md5)

        val obj = Gson().toJson(map)
        // Logs the full body plus two MD5 forms of the signed string.
        Logger.logWtf(
            tag,
            obj + " md5 " + Md5Util.md5Hex(
                md5Json
            ) + " getMD5:" + Md5Util.md5(md5Json)
        )

        val body = RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(), obj
        )

        return body

    }

    private interface PayApi {
        @POST("api/v4/payapporder")
        fun postPayOrder(@Body param:RequestBody): Observable<String>
    }
}
