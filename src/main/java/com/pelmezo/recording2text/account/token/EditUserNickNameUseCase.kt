/*
 * Sends a signed request that changes the logged-in user's nickname and turns the JSON reply into
 * a DefaultResultBean. editUserNickName reads the current user from UserManager and has
 * buildRequestBody assemble, sign and JSON-encode the parameters. It then maps the raw reply
 * string through parseEditNickNameResult before the injected scheduler and response transformers
 * are applied. No state is kept between calls, and each call builds a fresh body.
 */
package com.pelmezo.recording2text.account.token

import com.pelmezo.recording2text.auth.TokenManager
import com.pelmezo.recording2text.network.beans.DefaultResultBean
import com.pelmezo.recording2text.network.beans.login.UserinfoBean
import com.pelmezo.recording2text.net.SignUtils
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

class EditUserNickNameUseCase(
    private val accountInfoService: AccountInfoService,
    private val schedulingHelper: SchedulerTransformer,
    private val responseTransformerHelper: ResponseTransformer
) : RequestBase() {


    /**
     * The body is built as an argument here, so the timestamp and token are read when this method
     * is called, not when the Observable is subscribed.
     */
    fun editUserNickName(nickname: String): Observable<DefaultResultBean> =
        accountInfoService.changeNick(
            buildRequestBody(UserManager.getInstance().userInfo, nickname)
        ).map {
            parseEditNickNameResult(it)
        }.compose(schedulingHelper.schedulers())
            .compose(responseTransformerHelper.transformResponse())

    private fun buildRequestBody(userinfoBean: UserinfoBean, nickName: String): RequestBody {
        // A LinkedHashMap keeps insertion order, so the JSON keys come out in the order they are
        // put below.
        val hashParamsNew = LinkedHashMap<String, Any?>()

        //注入设备信息
        hashParamsNew["deviceid"] = AppPreferences.getInstance().uuid
        hashParamsNew["timestamp"] = TokenManager.getInstance().serviceTime
        hashParamsNew["productinfo"] =
            "7C47BBA642822DB8D9459F41F4223E8782928E73AEBB68FC47767A49FDC0DEC266D1AFFAC34EDB52"
        hashParamsNew["deviceos"] = "android"

        hashParamsNew["usertoken"] = userinfoBean.usertoken

        hashParamsNew["account"] = userinfoBean.username

        //修改昵称
        hashParamsNew["nickname"] = nickName

        //计算签名
        val md5Json = SignUtils.sign(hashParamsNew)
        // datasign is put into the map only after signing, so the signature covers every other
        // field but not itself.
        val dataSign = Md5Util.md5(md5Json)
        hashParamsNew["datasign"] = dataSign

        val hashParamJson = Gson().toJson(hashParamsNew)

        Logger.logFatal(
            "EditUserNickNameReq",
            "md5 " + Md5Util.md5Hex(md5Json) + " getMD5:" + Md5Util.md5(md5Json)
        )

        return hashParamJson.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
    }

    private fun parseEditNickNameResult(json: String): DefaultResultBean {
        Logger.logTrace("EditUserNickNameReq", "apply $json")
        // Gson maps only the fields DefaultResultBean declares and ignores any others in the
        // reply.
        return Gson().fromJson(json, DefaultResultBean::class.java)
    }

}
