/*
 * Queries the state of a payment order by its number and emits the parsed DefaultResultBean.
 * queryPayResult posts a signed JSON body from buildPayResultBody and maps the raw string with
 * Gson. It applies the scheduler and response transformers, then resubscribes through
 * RetryWithDelay. The body follows the same pattern as the order request: fixed product and device
 * fields, server time, the account when logged in, and the order number. It is signed before
 * datasign is added.
 */
package com.pelmezo.recording2text.network.request

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MediaType
import okhttp3.RequestBody
import com.pelmezo.recording2text.auth.TokenManager
import com.pelmezo.recording2text.error2.RetryWithDelay
import com.pelmezo.recording2text.net.RetrofitProvider
import com.pelmezo.recording2text.net.SignUtils
import com.pelmezo.recording2text.network.beans.DefaultResultBean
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
import java.util.concurrent.TimeUnit

/**
 * 支付结果请求
 */
class PayResultRequest : RequestBase() {
    private val tag = "PayResultRequest"
    fun queryPayResult(orderNum: String): Observable<DefaultResultBean> {
        val apiSource = RetrofitProvider.getInstance().baseUrlRetrofit.create(PayResultApi::class.java)
        return apiSource.postPayResult(buildPayResultBody(orderNum))
            .map { apply -> parsePayResult(apply) }
            .compose(SchedulerTransformer.schedulers())
            .compose(ResponseTransformer.transformResponse())
            .retryWhen(RetryWithDelay(10, TimeUnit.SECONDS.toMillis(1), tag))
    }

    private fun parsePayResult(apply: String): DefaultResultBean {
        Logger.logVerbose(tag, " apply $apply")
        return Gson().fromJson(
            apply,
            DefaultResultBean::class.java
        )
    }

    private fun buildPayResultBody(orderNo: String): RequestBody {
        val map = mutableMapOf<String, Any>()
        map.put("productid", "572")
        val uuid = AppPreferences.getInstance().uuid
        map.put("deviceid", uuid)
        map.put("timestamp", "" + TokenManager.getInstance().serviceTime)
        map.put("devicetype", "android")
        map.put("deviceos", "android" + BuildInfo.getVersionRelease())
        map.put("softname", "迅捷录音转文字")
        map.put("softversion", "1.0.0.0")

        map.put("language", "zh-cn")

        // Queries made while logged out leave out the account field entirely.
        if (UserManager.getInstance().isLoggedIn){
            val account = UserManager.getInstance().userInfo.username
            map.put("account", account)
        }

        map.put("orderno", orderNo)

        // 对参数签名后取 MD5 作为 datasign
        val md5Json = SignUtils.sign(map)
        val md5 = Md5Util.md5(md5Json)

        // This is added after SignUtils.sign, so the signature covers every field except datasign
        // itself.
        map.put("datasign", md5)

        val obj = Gson().toJson(map)
        // Logged at fatal level with the whole body and both MD5 forms of the signed string.
        Logger.logFatal(
            tag,
            "$obj md5 ${Md5Util.md5Hex(
                md5Json)} getMD5:${Md5Util.md5(md5Json)}"
        )
        val body = RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(), obj
        )
        return body
    }

    private interface PayResultApi{
        @POST("api/v4/payorderstate")
        fun postPayResult(@Body orderNo: RequestBody):Observable<String>
    }

}
