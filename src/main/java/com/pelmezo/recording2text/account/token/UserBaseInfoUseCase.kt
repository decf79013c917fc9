/*
 * Fetches the logged-in user's basic profile with a signed request and parses the JSON reply into
 * a UserBaseInfoBean. getUserBaseInfo builds the body from UserManager's current user and maps the
 * reply string through parseUserBaseInfo. It then applies the scheduler transformer, retries on
 * failure and finally applies the response transformer. The body uses the same deviceid,
 * timestamp, productinfo, deviceos and usertoken layout as the nickname request, without the
 * account and nickname fields.
 */
package com.pelmezo.recording2text.account.token

import com.pelmezo.recording2text.auth.TokenManager
import com.pelmezo.recording2text.error2.RetryWithDelay
import com.pelmezo.recording2text.net.SignUtils
import com.pelmezo.recording2text.network.beans.login.UserinfoBean
import com.pelmezo.recording2text.network.beans.user.UserBaseInfoBean
import com.pelmezo.recording2text.provider.rx.ResponseTransformer
import com.pelmezo.recording2text.provider.rx.SchedulerTransformer
import com.pelmezo.recording2text.request.RequestBase
import com.pelmezo.recording2text.settings.AppPreferences
import com.pelmezo.recording2text.settings.UserManager
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.hash.Md5Util
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.RequestBody
import io.reactivex.Observable

import java.util.LinkedHashMap

class UserBaseInfoUseCase(
    private val accountInfoService: AccountInfoService,
    private val schedulingHelper: SchedulerTransformer,
    private val responseTransformerHelper: ResponseTransformer
) : RequestBase() {


    fun getUserBaseInfo(): Observable<UserBaseInfoBean> =
        accountInfoService.memBasicInfo(buildRequestBody(UserManager.getInstance().userInfo))
            .map {
                parseUserBaseInfo(it)
            }.compose(schedulingHelper.schedulers())
            .retryWhen(RetryWithDelay(3, 1000, "UserBaseInfoReq"))
            .compose(responseTransformerHelper.transformResponse())

    private fun buildRequestBody(userinfoBean: UserinfoBean): RequestBody {
        val hashParamsNew = LinkedHashMap<String, Any?>()

        //注入设备信息
        hashParamsNew["deviceid"] = AppPreferences.getInstance().uuid
        hashParamsNew["timestamp"] = TokenManager.getInstance().serviceTime
        hashParamsNew["productinfo"] =
            "7C47BBA642822DB8D9459F41F4223E8782928E73AEBB68FC47767A49FDC0DEC266D1AFFAC34EDB52"
        hashParamsNew["deviceos"] = "android"

        hashParamsNew["usertoken"] = userinfoBean.usertoken

        //计算签名
        val md5Json = SignUtils.sign(hashParamsNew)
        val dataSign = Md5Util.md5(md5Json)
        // This is added after signing, so datasign is not part of its own hash.
        hashParamsNew["datasign"] = dataSign

        val hashParamJson = Gson().toJson(hashParamsNew)

        Logger.logFatal(
            "UserBaseInfoReq",
            "md5 " + Md5Util.md5Hex(md5Json) + " getMD5:" + Md5Util.md5(md5Json)
        )

        return hashParamJson.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
    }

    private fun parseUserBaseInfo(json: String): UserBaseInfoBean {
        Logger.logTrace("UserBaseInfoReq", "apply $json")
        return Gson().fromJson(json, UserBaseInfoBean::class.java)
    }

}
