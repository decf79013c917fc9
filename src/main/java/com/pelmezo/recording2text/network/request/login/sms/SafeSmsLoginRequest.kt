/*
 * Logs in with an account and an SMS code alone, without an image code, and returns the decoded
 * login result. safeSmsLogin signs a JSON body made of the common device fields, the account, the
 * SMS code and the showvip flag, and sends it through AccountInfoService.safLoginQuick. It then
 * maps the String reply to a LoginResultBean and adds scheduling and response handling. On
 * failure, retryWhen with RetryWithDelay decides whether the chain is subscribed again.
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

class SafeSmsLoginRequest(
    private val accountInfoService: AccountInfoService,
    private val schedulingHelper: SchedulerTransformer,
    private val responseTransformerHelper: ResponseTransformer
) : RequestBase() {
    /**
     * Used both as the log tag and as the label passed to RetryWithDelay.
     */
    private val tag = "SmsLoginSafeReq"

    private fun buildRequestBody(account: String, smscode: String): RequestBody {


        val serviceTime: Long = TokenManager.getInstance().serverTimeSeconds
        val map: MutableMap<String, Any> = HashMap()
        val deviceId = AppPreferences.getInstance().uuid
        map["deviceid"] = deviceId
        map["timestamp"] = serviceTime
        map["productinfo"] = "7C47BBA642822DB8D9459F41F4223E8782928E73AEBB68FC47767A49FDC0DEC266D1AFFAC34EDB52"

        map["account"] = account
        map["smscode"] = smscode
        // Stored as an Int, so Gson writes it as the number 1, and it is part of the signed
        // fields.
        map["showvip"] = 1

        // datasign is derived from the map as it stands here, with all six fields and without
        // datasign itself.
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
     * The body, with its server timestamp, is built once here and is resent unchanged on every
     * retry.
     */
    fun safeSmsLogin(account: String, smscode: String): Observable<LoginResultBean> {
        val requestBody = buildRequestBody(account, smscode)
        // Malformed reply JSON makes Gson throw inside map, so the chain signals an error that
        // passes through the transformers before it reaches retryWhen.
        return accountInfoService.safLoginQuick(requestBody)
            .map { parseLoginResult(it) }
            .compose(schedulingHelper.schedulers())
            .compose(responseTransformerHelper.transformResponse())
            .retryWhen(RetryWithDelay(3, 1000, tag))
    }
}
