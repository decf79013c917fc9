/*
 * Sends a WeChat login as a signed JSON POST and returns the parsed LoginResultBean as an
 * Observable, with optional progress UI around it. showProgress and dismissProgress share one
 * ProgressDialogC field, and showProgress fills it only when isActivityAlive passes, so
 * dismissProgress may pass dismissSafely a null or an older dialog. login builds the body once,
 * then runs post, Gson parsing, ResponseTransformer and finally retryWhen with RetryWithDelay(3,
 * 1000, logTag), so errors from every earlier stage reach the retry.
 */
package com.pelmezo.recording2text.network.request.login.wechat

import io.reactivex.Observable
import android.app.Activity
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.auth.TokenManager
import com.pelmezo.recording2text.net.RetrofitProvider
import com.pelmezo.recording2text.net.SignUtils
import com.pelmezo.recording2text.util.hash.Md5Util
import com.pelmezo.recording2text.request.RequestBase
import com.pelmezo.recording2text.network.beans.login.LoginResultBean
import com.pelmezo.recording2text.provider.rx.ResponseTransformer
import com.pelmezo.recording2text.error2.RetryWithDelay
import com.pelmezo.recording2text.settings.AppPreferences
import com.pelmezo.recording2text.util.BuildInfo
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.touch.dismissSafely
import com.pelmezo.recording2text.util.touch.isActivityAlive
import com.pelmezo.recording2text.view.progressbar.ProgressDialogC
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.http.Body
import retrofit2.http.POST
import java.util.HashMap

class WechatLoginRequest : RequestBase() {
    private val logTag = "HdWeChatLoginReq"
    private var progressDialog: ProgressDialogC? = null

    fun showProgress(activity: Activity) {
        if (isActivityAlive(activity)) {
            Logger.logWtf(logTag, " showProgress")

            // Each call creates a new dialog and overwrites the field, so dismissProgress reaches
            // only the most recent one.
            progressDialog = ProgressDialogC(activity)
            progressDialog?.setContent(R.string.acc_hint31)
            progressDialog?.setProgressVisible(false)
        }
    }

    fun dismissProgress() {
        Logger.logWtf(logTag, " dismissProgressDialog")
        dismissSafely(progressDialog)
    }

    /**
     * The body is built once, here, so every resubscription by RetryWithDelay sends the same
     * timestamp and datasign. The raw string is parsed into LoginResultBean before
     * ResponseTransformer sees it.
     */
    fun login(openid: String): Observable<LoginResultBean> {
        val requestBody = buildRequestBody(openid)

        return RetrofitProvider.getInstance()
                .retrofit.create(LoginApi::class.java).postLogin(requestBody)
                .map { result -> parseLoginResult(this, result) }
                .compose(ResponseTransformer.transformResponse<LoginResultBean>())
                .retryWhen(RetryWithDelay(3, 1000, logTag))
    }

    /**
     * The value that login receives as openid is sent under the key wechatcode.
     */
    private fun buildRequestBody(wechatCode: String): RequestBody {
        // The timestamp comes from TokenManager's server time rather than the device clock, and
        // datasign covers it too.
        val serviceTime = TokenManager.getInstance().serverTimeSeconds

        val params = HashMap<String, Any>()
        val deviceId = AppPreferences.getInstance().uuid
        params["deviceid"] = deviceId
        params["timestamp"] = serviceTime
        params["productinfo"] = "7C47BBA642822DB8D9459F41F4223E8782928E73AEBB68FC47767A49FDC0DEC266D1AFFAC34EDB52"
        params["deviceos"] = "android" + BuildInfo.getVersionRelease()
        params["wechatcode"] = wechatCode
        params["clienttype"] = "0"
        params["showvip"] = "1"
        // The signature is taken before datasign is put in, so it covers every other field; a
        // field added after this line would go out unsigned.
        val md5Json = SignUtils.sign(params)
        val md5 = Md5Util.md5(md5Json)
        params["datasign"] = md5

        // Gson writes the HashMap in its own iteration order, not in insertion order.
        val json = Gson().toJson(params)
        Logger.logFatal(logTag, json + " md5Json：" + md5Json)
        return json.toRequestBody("application/json; charset=utf-8".toMediaType())
    }

    /**
     * The request is passed only to reach its logTag. A malformed reply makes fromJson throw
     * inside map, and the chain turns that into an error that retryWhen sees.
     */
    private fun parseLoginResult(request: WechatLoginRequest,
                                 result: String): LoginResultBean {
        Logger.logWtf(request.logTag, "apply $result")
        return Gson().fromJson<LoginResultBean>(result,
                LoginResultBean::class.java)
    }

    private interface LoginApi {
        /**
         * Retrofit resolves this relative path against the base URL of the instance from
         * RetrofitProvider.
         */
        @POST("api/v4/loginappwechat")
        fun postLogin(@Body requestBody: RequestBody): Observable<String>
    }
}
