/*
 * Uploads a new profile photo. editHeadImage streams the file as the raw request body, and
 * buildParams puts the device, time, user and signature fields into headers. The string reply is
 * parsed into DefaultResultBean, moved onto the app's schedulers, checked by the shared response
 * transformer and wrapped in retryWhen with RetryWithDelay.
 */
package com.pelmezo.recording2text.account.token

import com.pelmezo.recording2text.auth.TokenManager
import com.pelmezo.recording2text.net.SignUtils
import com.pelmezo.recording2text.util.hash.Md5Util
import com.pelmezo.recording2text.error2.RetryWithDelay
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
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody
import java.io.File
import java.util.LinkedHashMap

class EditHeadImageReq(
    private val accountInfoService: AccountInfoService,
    private val schedulingHelper: SchedulerTransformer,
    private val responseTransformerHelper : ResponseTransformer):
    RequestBase() {
  fun editHeadImage(filePath :String): Observable<DefaultResultBean>{
      val file = File(filePath)
      // OkHttp reads the file only when the request is written, so a missing or unreadable path
      // fails after subscription rather than here.
      val requestFile: RequestBody = file.asRequestBody("application/octet-stream".toMediaTypeOrNull())

      // buildParams runs once, when this method is called, so every resubscription triggered by
      // retryWhen resends the same timestamp and datasign.
      return accountInfoService
          .changePhoto(buildParams(UserManager.getInstance().userInfo), requestFile)
          .map { json ->
              Logger.logTrace("EditHeadImageReq", "apply " + json)
              val gson : Gson = Gson()
              gson.fromJson(json, DefaultResultBean::class.java)
          }
          .compose(schedulingHelper.schedulers())
          .compose(responseTransformerHelper.transformResponse())
          .retryWhen(RetryWithDelay(3, 1000, "EditHeadImageReq"))
  }

    /**
     * Puts the header fields in a LinkedHashMap so they keep the order written here. orEmpty turns
     * a missing token or name into an empty string because the map's values are typed as non-null
     * Any.
     */
    private fun buildParams(userinfoBean: UserinfoBean)
    : MutableMap<String, Any> {
        val params = LinkedHashMap<String, Any>()
        val uuid = AppPreferences.getInstance().uuid
        params.put("deviceid", uuid)
        params.put("timestamp", TokenManager.getInstance().serviceTime)
        params.put("productinfo", "YOUR_PRODUCT_KEY")
        params.put("deviceos", "android")
        params.put("usertoken", userinfoBean.usertoken.orEmpty())
        params.put("account",userinfoBean.username.orEmpty())

        // The signature is computed before datasign is added, so it covers only the six fields
        // above.
        val str = SignUtils.sign(params)
        params.put("datasign",  Md5Util.md5(str))

        val gson = Gson()
        // the user token stays out of the log
        val strFac = gson.toJson(params - "usertoken")
        Logger.logFatal("EditHeadImageReq", "$strFac"
                + " md5 " + Md5Util.md5Hex(str)
                + " getMD5:" + Md5Util.md5(str))
        return params
    }
}
