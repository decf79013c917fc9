/*
 * Builds signed JSON bodies that change a share's mode and lifetime, and sends them through
 * ShareApi.modifyShare as Observables of ModifyShareInfoResult. Each public method first builds
 * its body synchronously from shared singletons (server time, device uuid, login state). It then
 * applies the injected scheduler and response transformers and a retry. The private and public
 * variants differ only in how they identify the share: by sharetag or by shareurl. Every field
 * must be in the map before signing, because datasign covers only what is present at that moment.
 */
package com.pelmezo.recording2text.share

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import com.pelmezo.recording2text.auth.TokenManager
import com.pelmezo.recording2text.net.SignUtils
import com.pelmezo.recording2text.util.hash.Md5Util
import com.pelmezo.recording2text.repository.ShareApi
import com.pelmezo.recording2text.error2.RetryWithDelay
import com.pelmezo.recording2text.settings.AppPreferences
import com.pelmezo.recording2text.settings.UserManager
import com.pelmezo.recording2text.data.items.EnAudioShareMode
import com.pelmezo.recording2text.data.items.PrivateShareBean
import com.pelmezo.recording2text.data.items.PublicShareBean
import com.pelmezo.recording2text.error.ServerApiException
import com.pelmezo.recording2text.network.beans.share.ModifyShareInfoResult
import com.pelmezo.recording2text.provider.rx.ResponseTransformer
import com.pelmezo.recording2text.provider.rx.SchedulerTransformer
import com.google.gson.Gson
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.RequestBody
import java.util.HashMap

class ShareInfoModifier (private val shareService: ShareApi,
                         private val responseTransformerHelper: ResponseTransformer,
                         private val schedulingHelper: SchedulerTransformer) {
    /**
     * Both public methods pass this to RetryWithDelay, so both requests share one tag.
     */
    private val requestTag: String = "ModifyShareInfoReq"

    private fun buildPrivateShareRequest(bean: PrivateShareBean, mode: EnAudioShareMode, hours: Int): RequestBody {
        val map: MutableMap<String, Any> = HashMap()
        val serviceTime = TokenManager.getInstance().getServerTimeSeconds()
        map["timestamp"] = serviceTime
        map["productinfo"] = "7C47BBA642822DB8D9459F41F4223E8782928E73AEBB68FC47767A49FDC0DEC266D1AFFAC34EDB52"
        val deviceId = AppPreferences.getInstance().uuid
        map["deviceid"] = deviceId
        // A logged-out user sends no usertoken, so the key is absent from both the JSON and the
        // signed fields.
        if (UserManager.getInstance().isLoggedIn) {
            val usertoken = UserManager.getInstance().userInfo.usertoken
            map["usertoken"] = usertoken
        }
        // This check runs inside the builder, which the public methods call before any Observable
        // exists. An empty bean therefore throws ServerApiException (code 13036) directly to the
        // caller instead of reaching onError.
        if (bean.isDataEmpty) {
            throw ServerApiException("错误的参数 sharetag or shareurl", 13036)
        }
        map["sharetag"] = bean.shareTag

        // PRIVATE_SHARE is sent as 1; every other EnAudioShareMode is sent as 0.
        if (mode == EnAudioShareMode.PRIVATE_SHARE) {
            map["sharemode"] = 1
        } else {
            map["sharemode"] = 0
        }
        map["sharehours"] = hours
        // 对全部参数签名后写入 datasign
        val sign: String = Md5Util.md5(SignUtils.signWithSecret(map, "YOUR_SIGN_SECRET"))
        map["datasign"] = sign
        val json = Gson().toJson(map)

        return RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), json)
    }

    /**
     * Follows the same steps and order as buildPrivateShareRequest, except that it identifies the
     * share by bean.shareurl under the key shareurl.
     */
    private fun buildPublicShareRequest(bean: PublicShareBean, mode: EnAudioShareMode, hours: Int): RequestBody {
        val map: MutableMap<String, Any> = HashMap()
        val serviceTime = TokenManager.getInstance().getServerTimeSeconds()
        map["timestamp"] = serviceTime
        map["productinfo"] = "7C47BBA642822DB8D9459F41F4223E8782928E73AEBB68FC47767A49FDC0DEC266D1AFFAC34EDB52"
        val deviceId = AppPreferences.getInstance().uuid
        map["deviceid"] = deviceId
        if (UserManager.getInstance().isLoggedIn) {
            val usertoken = UserManager.getInstance().userInfo.usertoken
            map["usertoken"] = usertoken
        }
        if (bean.isDataEmpty) {
            throw ServerApiException("错误的参数 sharetag or shareurl", 13036)
        }
        map["shareurl"] = bean.shareurl
        if (mode == EnAudioShareMode.PRIVATE_SHARE) {
            map["sharemode"] = 1
        } else {
            map["sharemode"] = 0
        }
        map["sharehours"] = hours
        // 对全部参数签名后写入 datasign
        val sign: String = Md5Util.md5(SignUtils.signWithSecret(map, "YOUR_SIGN_SECRET"))
        map["datasign"] = sign
        val json = Gson().toJson(map)

        return RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), json)
    }

    fun modifyPrivateShare(privateShareBean: PrivateShareBean, sharemode: EnAudioShareMode) : Observable<ModifyShareInfoResult> {
        // The body, with its timestamp and datasign, is built once here, so a resubscription by
        // retryWhen reuses that same body. sharehours is fixed at 168 for both share kinds.
        val body = buildPrivateShareRequest(privateShareBean, sharemode, 168)
        // retryWhen comes after both transformers, so an error from either transformer triggers a
        // retry, as does an error from the request itself.
        return shareService.modifyShare(body)
                .compose(schedulingHelper.schedulers())
                .compose(responseTransformerHelper.transformResponse())
                .retryWhen(RetryWithDelay(3, 500, requestTag))
    }

    fun modifyPublicShare(publicShareBean: PublicShareBean, sharemode: EnAudioShareMode): Observable<ModifyShareInfoResult> {
        val body = buildPublicShareRequest(publicShareBean, sharemode, 168)
        return shareService.modifyShare(body)
                .compose(schedulingHelper.schedulers())
                .compose(responseTransformerHelper.transformResponse())
                .retryWhen(RetryWithDelay(3, 500, requestTag))
    }
}
