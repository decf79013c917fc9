/*
 * Changes one basic profile field. editBaseInfo turns the enum title into its string value, and
 * buildRequestBody signs it together with device, time and token fields and serializes everything
 * as a JSON body. The string reply is parsed into DefaultResultBean and passed through the shared
 * response and scheduler transformers. Unlike the photo upload there is no retry, and the response
 * transformer is applied before the scheduler one.
 */
package com.pelmezo.recording2text.account.token

import com.pelmezo.recording2text.data.enums.EnBaseInfoTitle
import com.pelmezo.recording2text.auth.TokenManager
import com.pelmezo.recording2text.net.SignUtils
import com.pelmezo.recording2text.util.hash.Md5Util
import com.pelmezo.recording2text.request.RequestBase
import com.pelmezo.recording2text.network.beans.DefaultResultBean
import com.pelmezo.recording2text.network.beans.login.UserinfoBean
import com.pelmezo.recording2text.provider.rx.ResponseTransformer
import com.pelmezo.recording2text.provider.rx.SchedulerTransformer
import com.pelmezo.recording2text.settings.AppPreferences
import com.pelmezo.recording2text.settings.UserManager
import com.pelmezo.recording2text.util.Logger
import com.google.gson.Gson
import io.reactivex.Observable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.RequestBody

class EditUserBaseInfoReq(
    private val accountInfoService: AccountInfoService,
    private val schedulingHelper: SchedulerTransformer,
    private val responseTransformerHelper : ResponseTransformer):
    RequestBase() {
    fun editBaseInfo(infotitle: EnBaseInfoTitle, infovalue: String):Observable<DefaultResultBean>{
        return accountInfoService.editUserBaseInfo(buildRequestBody(UserManager.getInstance().userInfo, infotitle.value(), infovalue))
            .map { json ->
                Logger.logTrace("EditUserBaseInfoReq", "apply " + json)
                val gson : Gson = Gson()
                gson.fromJson(json, DefaultResultBean::class.java)
            }
            .compose(responseTransformerHelper.transformResponse())
            .compose(schedulingHelper.schedulers())
    }

    private fun buildRequestBody(userinfoBean: UserinfoBean, infoTitle: String, infoValue: String): RequestBody {
        // The map is typed as HashMap but built by linkedMapOf, so insertion order is kept. Its
        // values are nullable, so a missing usertoken is stored as null rather than replaced.
        val hashMap : HashMap<String, Any?> = linkedMapOf()
        hashMap.put("deviceid", AppPreferences.getInstance().uuid)
        hashMap.put("timestamp", TokenManager.getInstance().serviceTime)
        hashMap.put("productinfo", "YOUR_PRODUCT_KEY")
        hashMap.put("deviceos", "android")
        hashMap.put("usertoken", userinfoBean.usertoken)
        hashMap.put("infotitle", infoTitle)
        hashMap.put("infovalue", infoValue)

        // The map is signed before datasign is added, so the signature covers exactly the seven
        // fields above.
        val str = SignUtils.sign(hashMap)
        hashMap.put("datasign", Md5Util.md5(str))

        val gson : Gson = Gson()
        // The body is serialized after datasign is added, so it carries both the signature and the
        // token, while the log line below drops the token.
        val infoStr = gson.toJson(hashMap)
        // the user token stays out of the log
        Logger.logFatal("EditUserBaseInfoReq", gson.toJson(hashMap - "usertoken")
                + " md5 " + Md5Util.md5Hex(str)
                + " getMD5:" + Md5Util.md5(str))

        return infoStr.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
    }
}
