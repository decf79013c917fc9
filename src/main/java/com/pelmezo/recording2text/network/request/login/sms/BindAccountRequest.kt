/*
 * Posts a signed account-binding request and returns the server's generic result. bindAccount
 * builds a JSON body holding the common device fields plus the account, its user token, the
 * account to bind, an image code and an SMS code. It sends the body through the injected
 * AccountInfoService and maps the String reply to a DefaultResultBean. The two injected helpers
 * then add threading and response handling, and RetryWithDelay decides on resubscription. The
 * three constructor dependencies are used only in bindAccount.
 */
package com.pelmezo.recording2text.network.request.login.sms

import io.reactivex.Observable
import com.pelmezo.recording2text.account.token.AccountInfoService
import com.pelmezo.recording2text.auth.TokenManager
import com.pelmezo.recording2text.error2.RetryWithDelay
import com.pelmezo.recording2text.net.SignUtils
import com.pelmezo.recording2text.network.beans.DefaultResultBean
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

class BindAccountRequest(
    private val accountInfoService: AccountInfoService,
    private val schedulingHelper: SchedulerTransformer,
    private val responseTransformerHelper: ResponseTransformer
) : RequestBase() {

    /**
     * The steps run in a fixed order: common fields, then the caller's fields, then a signature
     * over everything so far, then the JSON that is sent.
     */
    private fun buildRequestBody(account: String, usertoken: String, bindaccount: String, imgcode: String, smscode: String): RequestBody {
        
        val serviceTime: Long = TokenManager.getInstance().serverTimeSeconds
        val map: MutableMap<String, Any> = HashMap()
        val deviceId = AppPreferences.getInstance().uuid
        map["deviceid"] = deviceId
        map["timestamp"] = serviceTime
        map["productinfo"] = "7C47BBA642822DB8D9459F41F4223E8782928E73AEBB68FC47767A49FDC0DEC266D1AFFAC34EDB52"

        map["account"] = account
        map["usertoken"] = usertoken
        map["bindaccount"] = bindaccount
        map["imgcode"] = imgcode
        map["smscode"] = smscode

        // All five caller fields are signed, even when a value is an empty string; only datasign,
        // added afterwards, stays outside the signed input.
        val sortStr = SignUtils.sign(map)
        val md5Json = Md5Util.md5(sortStr)
        map["datasign"] = md5Json
        val gson = Gson()
        val json = gson.toJson(map)
        // the token and the sms code are masked in the log
        val logJson = gson.toJson(HashMap(map).apply {
            put("usertoken", "***")
            put("smscode", "***")
        })
        Logger.logDebug("BindAccountReq", logJson)
        return json.toRequestBody("application/json; charset=utf-8".toMediaType())
    }

    private fun parseDefaultResult(json: String): DefaultResultBean {
        Logger.logDebug("BindAccountReq", "apply $json")
        val gson = Gson()
        return gson.fromJson(json, DefaultResultBean::class.java)
    }

    /**
     * The body is built once, before subscription, so every retry resends the same timestamp and
     * datasign.
     */
    fun bindAccount(account: String, usertoken: String, bindaccount: String, imgcode: String, smscode: String): Observable<DefaultResultBean> {
        val requestBody = buildRequestBody(account, usertoken, bindaccount, imgcode, smscode)
        // A parse failure inside map becomes an error signal that flows into the two transformers
        // and, unless they consume it, on to retryWhen.
        return accountInfoService.bindAccount(requestBody)
            .map{ response -> parseDefaultResult(response) }
            .compose(schedulingHelper.schedulers())
            .compose(responseTransformerHelper.transformResponse())
            .retryWhen(RetryWithDelay(3, 1000, "BindAccountReq"))
    }
}
