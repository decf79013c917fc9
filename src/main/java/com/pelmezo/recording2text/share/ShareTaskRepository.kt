/*
 * Builds a signed JSON request that creates a share for an audio file, and sends it through
 * ShareApi as an Rx stream. createRequestBody puts the timestamp, device id, optional account
 * credentials, file name, share mode and share duration into one map. It adds an MD5 signature of
 * that map, then serializes the map with Gson. createShareTask sends that body, then applies the
 * scheduler transformer, the response transformer and RetryWithDelay, in that order.
 */
package com.pelmezo.recording2text.share

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import io.reactivex.Observable
import com.pelmezo.recording2text.settings.AppPreferences
import com.pelmezo.recording2text.settings.UserManager
import com.pelmezo.recording2text.auth.TokenManager
import com.pelmezo.recording2text.error2.RetryWithDelay
import com.pelmezo.recording2text.net.SignUtils
import com.pelmezo.recording2text.util.hash.Md5Util
import com.pelmezo.recording2text.repository.ShareApi
import com.pelmezo.recording2text.data.items.EnAudioShareMode
import com.pelmezo.recording2text.network.beans.translate.AddTaskBean
import com.pelmezo.recording2text.provider.rx.ResponseTransformer
import com.pelmezo.recording2text.provider.rx.SchedulerTransformer
import com.google.gson.Gson
import okhttp3.MediaType
import okhttp3.RequestBody
import java.io.File
import java.util.HashMap

class ShareTaskRepository(
    private val shareService: ShareApi,
    private val responseTransformerHelper: ResponseTransformer,
    private var schedulingHelper: SchedulerTransformer
) {
    /**
     * Passed to RetryWithDelay to identify this request.
     */
    private val tag = "ShareUploadTaskCreateReq"

    private fun createRequestBody(fileName: String, sharemode: EnAudioShareMode, shareHours: Int): RequestBody {
        val requestBodyMap = HashMap<String, Any>()
        val timestamp = TokenManager.getInstance().serviceTime
        requestBodyMap["timestamp"] = timestamp
        requestBodyMap["productinfo"] = "7C47BBA642822DB8D9459F41F4223E8782928E73AEBB68FC47767A49FDC0DEC266D1AFFAC34EDB52"
        requestBodyMap["deviceid"] = AppPreferences.getInstance().uuid

        // Only logged-in users add account and usertoken, so anonymous requests are identified by
        // device id alone.
        if (UserManager.getInstance().isLoggedIn) {
            //已登录
            UserManager.getInstance().userInfo.apply {
                requestBodyMap["account"] = this.username
                requestBodyMap["usertoken"] = usertoken
            }
        }
        requestBodyMap["filename"] = fileName
        // Only PRIVATE_SHARE maps to 1, and every other mode sends 0.
        if (sharemode == EnAudioShareMode.PRIVATE_SHARE) {
            requestBodyMap["sharemode"] = 1
        } else {
            requestBodyMap["sharemode"] = 0
        }
        requestBodyMap["sharehours"] = shareHours

        // The signature covers the map before datasign is inserted, so datasign itself is not
        // signed, and any field added after this line would go unsigned.
        val dataSign = Md5Util.md5(SignUtils.signWithSecret(requestBodyMap, "YOUR_SIGN_SECRET"))
        requestBodyMap["datasign"] = dataSign

        val gson = Gson()
        val jsonString = gson.toJson(requestBodyMap)
        return RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), jsonString)
    }

    /**
     * Only the file's name is sent, never its contents. Because retryWhen comes after
     * transformResponse, failures raised by that transform are retried too.
     */
    fun createShareTask(
        file: File, sharemode: EnAudioShareMode
    ): Observable<AddTaskBean> {
        // shares stay valid for 168 hours (one week)
        return shareService.createShare(createRequestBody(file.name, sharemode, 168)).compose(schedulingHelper.schedulers())
            .compose(responseTransformerHelper.transformResponse()).retryWhen(RetryWithDelay(3, 500, tag))
    }
}
