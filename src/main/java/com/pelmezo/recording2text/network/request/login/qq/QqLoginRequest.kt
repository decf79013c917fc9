/*
 * Sends a QQ-based login to the server and returns the decoded reply. loginByQq first builds a
 * signed JSON body from the device id, the server time, a fixed product string, the caller's
 * openid and an optional nickname. It then posts that body through a Retrofit interface created on
 * each call and turns the String reply into a LoginResultBean. The signature is computed before
 * the datasign key is added, so datasign is never part of what is signed. The returned Observable
 * sends nothing until it is subscribed, but the body and its timestamp are fixed when loginByQq
 * runs.
 */
package com.pelmezo.recording2text.network.request.login.qq

import io.reactivex.Observable
import com.pelmezo.recording2text.auth.TokenManager
import com.pelmezo.recording2text.net.RetrofitProvider
import com.pelmezo.recording2text.net.SignUtils
import com.pelmezo.recording2text.network.beans.login.LoginResultBean
import com.pelmezo.recording2text.provider.rx.ResponseTransformer
import com.pelmezo.recording2text.provider.rx.SchedulerTransformer
import com.pelmezo.recording2text.request.RequestBase
import com.pelmezo.recording2text.settings.AppPreferences
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.hash.Md5Util
import com.google.gson.Gson
import android.text.TextUtils
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.POST

class QqLoginRequest : RequestBase() {
    private val tag: String = QqLoginRequest::class.java.simpleName
    private fun buildRequestBody(openid: String, nickName: String): RequestBody {
        val serviceTime: Long = TokenManager.getInstance().serverTimeSeconds
        val map: MutableMap<String, Any> = HashMap()
        val deviceId = AppPreferences.getInstance().uuid
        map["deviceid"] = deviceId
        map["timestamp"] = serviceTime
        map["productinfo"] = "7C47BBA642822DB8D9459F41F4223E8782928E73AEBB68FC47767A49FDC0DEC266D1AFFAC34EDB52"
        map["openid"] = openid
        map["showvip"] = 1
        // An empty nickname leaves the key out entirely, so it is neither sent nor part of the
        // signed input.
        if (!TextUtils.isEmpty(nickName)) {
            map["nickname"] = nickName
        }
        // Every field must already be in the map here; a key put after this line would be sent but
        // not covered by datasign.
        val sortStr = SignUtils.sign(map)
        val md5Json = Md5Util.md5(sortStr)
        map["datasign"] = md5Json
        val gson = Gson()
        val json = gson.toJson(map)
        Logger.logDebug(tag, "$json md5Json：$sortStr")
        return json.toRequestBody("application/json; charset=utf-8".toMediaType())
    }

    private interface QqLoginApi {
        @POST("api/v4/loginappqq")
        fun postQqLogin(@Body body: RequestBody): Observable<String>
    }

    private fun parseLoginResult(json: String): LoginResultBean {
        Logger.logDebug(tag, "apply $json")
        val gson = Gson()
        return gson.fromJson(json, LoginResultBean::class.java)
    }

    fun loginByQq(openid: String, nickName: String): Observable<LoginResultBean> {
        val requestBody = buildRequestBody(openid, nickName)
        val retrofit: Retrofit = RetrofitProvider.getInstance().retrofit
        // A new proxy for the private interface is created on every login rather than kept in a
        // field.
        val loginApi: QqLoginApi = retrofit.create(QqLoginApi::class.java)

        // A Gson failure in parseLoginResult turns into an error signal inside map, before the
        // response and scheduler transformers are applied.
        return loginApi.postQqLogin(requestBody)
            .map { response -> parseLoginResult(response) }
            .compose(ResponseTransformer.transformResponse<LoginResultBean>())
            .compose(SchedulerTransformer.schedulersWithRetry<LoginResultBean>())
    }
}
