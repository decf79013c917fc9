/*
 * Sends the signed request that moves a shared cloud file's expiry forward. The fields are
 * gathered in a map, signed, serialized to JSON and posted through the injected expire service.
 * The service's response is returned unchanged.
 */
package com.pelmezo.recording2text.repository

import com.pelmezo.recording2text.api.service.ExpireApi
import com.pelmezo.recording2text.auth.TokenManager
import com.pelmezo.recording2text.data.items.ShareConfig
import com.pelmezo.recording2text.net.SignUtils
import com.pelmezo.recording2text.network.beans.translate.BaseResponse
import com.pelmezo.recording2text.settings.AppPreferences
import com.pelmezo.recording2text.settings.UserManager
import com.pelmezo.recording2text.util.hash.Md5Util
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

/**
 * Cloud files kept on the backend: extends how long an uploaded file (by its share id) is kept.
 * Code 20024 means the id has expired and the file must be uploaded again.
 */
class CloudRepository(private val service: ExpireApi) {

    suspend fun requestCloudSaveExpireTime(shareId: String): BaseResponse {
        val timeStamp = TokenManager.getInstance().serverTimeSeconds
        val map = HashMap<String, Any>()
        map["timestamp"] = timeStamp
        map["productinfo"] = "7C47BBA642822DB8D9459F41F4223E8782928E73AEBB68FC47767A49FDC0DEC266D1AFFAC34EDB52"
        map["machineid"] = AppPreferences.getInstance().uuid
        map["shareid"] = shareId
        // The expiry is counted from the server clock, not the device's. With a server time of
        // 1000 seconds, the value sent is 1000 plus ShareConfig.SHARE_KEEP_SECOND.
        map["expiretime"] = timeStamp + ShareConfig.SHARE_KEEP_SECOND
        if (UserManager.getInstance().isLoggedIn) {
            // The token goes in only for a logged-in user whose token is non-null. Otherwise the
            // key is absent from both the body and the signature.
            UserManager.getInstance().userInfo?.usertoken?.let { map["usertoken"] = it }
        }
        // The sign is computed from the map as it stands here, so it covers every field put in
        // above it.
        map["sign"] = Md5Util.md5(SignUtils.signWithSecret(map, "YOUR_SIGN_SECRET"))
        val body = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), Gson().toJson(map))
        return service.setExpire(body)
    }
}
