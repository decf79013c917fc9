/*
 * Logs in with an account, an image code and an SMS code, and returns the decoded login result.
 * smsLogin signs a JSON body made of the common device fields, these three values and the showvip
 * flag, and sends it through AccountInfoService.loginQuick. It then turns the String reply into a
 * LoginResultBean. Scheduling, response handling and a RetryWithDelay-driven retry are applied in
 * that order.
 */
package com.pelmezo.recording2text.network.request.login.sms

import io.reactivex.Observable
import com.pelmezo.recording2text.account.token.AccountInfoService
import com.pelmezo.recording2text.auth.TokenManager
import com.pelmezo.recording2text.error2.RetryWithDelay
import com.pelmezo.recording2text.net.SignUtils
import com.pelmezo.recording2text.network.beans.login.LoginResultBean
import com.pelmezo.recording2text.provider.rx.ResponseTransformer
import com.pelmezo.recording2text.provider.rx.SchedulerTransformer
import com.pelmezo.recording2text.request.RequestBase
import com.pelmezo.recording2text.settings.AppPreferences
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.hash.Md5Util
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class SmsLoginRequest(
    private val accountInfoService: AccountInfoService,
    private val schedulingHelper: SchedulerTransformer,
    private val responseTransformerHelper: ResponseTransformer
) : RequestBase() {
    private val tag = "SmsLoginReq"

    /**
     * The signature covers only the keys inserted before SignUtils.sign runs, so every request
     * field has to be put in first.
     */
    private fun buildRequestBody(account: String, imgcode: String, smscode: String): RequestBody {
        val serviceTime: Long = TokenManager.getInstance().serverTimeSeconds
        val map: MutableMap<String, Any> = HashMap()
        val deviceId = AppPreferences.getInstance().uuid
        map["deviceid"] = deviceId
        map["timestamp"] = serviceTime
        map["productinfo"] = "7C47BBA642822DB8D9459F41F4223E8782928E73AEBB68FC47767A49FDC0DEC266D1AFFAC34EDB52"

        map["account"] = account
        map["imgcode"] = imgcode
        map["smscode"] = smscode
        // Sent as the number 1 and included in the signature like the other fields.
        map["showvip"] = 1

        // The resulting hash becomes datasign, which is added after signing and so is sent but
        // never signed itself.
        val sortStr = SignUtils.sign(map)
        val md5Json = Md5Util.md5(sortStr)

        map["datasign"] = md5Json
        val gson = Gson()
        val json = gson.toJson(map)

        // the sms code is masked in the log
        val logJson = gson.toJson(HashMap(map).apply {
            put("smscode", "***")
        })
        Logger.logDebug(tag, logJson)
        return json.toRequestBody("application/json; charset=utf-8".toMediaType())
    }

    private fun parseLoginResult(json: String): LoginResultBean {
        Logger.logDebug(tag, "apply $json")
        val gson = Gson()
        return gson.fromJson(json, LoginResultBean::class.java)
    }

    /**
     * The request body is fixed before subscription, so a retry repeats the same timestamp and
     * signature.
     */
    fun smsLogin(account: String, imgcode: String, smscode: String): Observable<LoginResultBean> {
        val requestBody = buildRequestBody(account, imgcode, smscode)
        // A Gson error inside map is emitted as onError and goes through the scheduling and
        // response transformers on its way to retryWhen.
        return accountInfoService.loginQuick(requestBody)
            .map { parseLoginResult(it) }
            .compose(schedulingHelper.schedulers())
            .compose(responseTransformerHelper.transformResponse())
            .retryWhen(RetryWithDelay(3, 1000, tag))
    }
}
