/*
 * Refreshes the logged-in user's VIP profile and keeps the shared user info current.
 * refreshVipInfo marks the request ready and calls requestVipInfo. requestVipInfo stops early when
 * the network is down or no user info exists; otherwise it posts a signed body through the
 * injected AccountInfoService. Success stores the returned user info and dispatches a use case,
 * while failure shows a toast. Each of the success, error and early-stop paths sets ready back to
 * false, so the flag spans one attempt.
 */
package com.pelmezo.recording2text.network.request

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MediaType
import okhttp3.RequestBody
import android.text.TextUtils
import android.util.Log
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.account.token.AccountInfoService
import com.pelmezo.recording2text.auth.TokenManager
import com.pelmezo.recording2text.common.UseCaseDispatcher
import com.pelmezo.recording2text.data.usecase.UserInfoBeanUseCase
import com.pelmezo.recording2text.error.toApiException
import com.pelmezo.recording2text.error2.RetryWithDelay
import com.pelmezo.recording2text.net.NetworkUtils
import com.pelmezo.recording2text.net.SignUtils
import com.pelmezo.recording2text.network.beans.login.LoginResultBean
import com.pelmezo.recording2text.network.beans.login.UserinfoBean
import com.pelmezo.recording2text.provider.rx.ResponseTransformer
import com.pelmezo.recording2text.provider.rx.SchedulerTransformer
import com.pelmezo.recording2text.request.RequestBase
import com.pelmezo.recording2text.settings.AppPreferences
import com.pelmezo.recording2text.settings.UserManager
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.hash.Md5Util
import com.pelmezo.recording2text.view.toast.HdToastManager
import com.google.gson.Gson
import io.reactivex.disposables.Disposable

/**
 * VIP 信息请求
 */
class VipInfoRequest(
    private val accountInfoService: AccountInfoService,
    private val schedulingHelper: SchedulerTransformer,
    private val responseTransformerHelper: ResponseTransformer
) : RequestBase() {

    /**
     * Held so the completion callback can dispose it.
     */
    private var disposable: Disposable? = null


    private fun buildVipInfoBody(userinfoBean: UserinfoBean): RequestBody {
        val map = mutableMapOf<String, Any>()

        val deviceId = AppPreferences.getInstance().uuid
        map.put("deviceid", deviceId)
        // Unlike the pay requests, this is put without string conversion, so Gson writes it in its
        // own type.
        map.put("timestamp", TokenManager.getInstance().serviceTime)

        // A fixed product token, sent as it is and covered by the signature.
        map.put(
            "productinfo",
            "7C47BBA642822DB8D9459F41F4223E8782928E73AEBB68FC47767A49FDC0DEC266D1AFFAC34EDB52"
        )

        val account = userinfoBean.username
        map.put("account", account)
        val usertoken = userinfoBean.usertoken
        map.put("usertoken", usertoken)

        // 对参数签名后取 MD5 作为 datasign
        val md5Json = SignUtils.sign(map)
        val md5 = Md5Util.md5(md5Json)

        map.put("datasign", md5)

        val obj = Gson().toJson(map)
        // map + pair builds a new map with usertoken masked for the log only; the body that is
        // sent still carries the real token.
        Logger.logTrace(
            "VipInfoRequest",
            "${Gson().toJson(map + ("usertoken" to "***"))} md5 ${Md5Util.md5Hex(
                md5Json
            )} getMD5:${Md5Util.md5(md5Json)}"
        )

        val body = RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(), obj
        )

        return body


    }

    private fun showError(message: String) {
        HdToastManager.showMessage(message)
        setReady(false)
    }

    private fun disposeVipInfo() {
        disposable?.dispose()

    }

    private fun onVipInfoError(throwable: Throwable) {
        var message = throwable.toApiException().message
        Logger.logWarn(
            "VipInfoRequest",
            " onError $message"
        )

        // Falls back to a string resource when the mapped exception has no message, so the toast
        // has text even when the exception has none.
        if (TextUtils.isEmpty(message)) message = context.getString(R.string.default_error_vip_info_request)

        Log.e("yccs", "请求用户信息>失败>")
        showError(message!!)
    }

    private fun requestVipInfo() {
        // 网络状态检测
        if (!NetworkUtils.isNetworkAvailable()) {
            val netError = context.getString(R.string.network_error)
            showError(netError)
            return
        }
        val userInfo = UserManager.getInstance().userInfo
        // With no user info nothing is sent, and ready goes back to false.
        if (userInfo == null) setReady(false)
        userInfo?.let {
            // The body, with its timestamp and signature, is built once here and reused by each
            // retry.
            disposable = accountInfoService.memProfile(buildVipInfoBody(userInfo))
                .map { apply -> parseLoginResult(apply) }
                .compose(schedulingHelper.schedulers())
                .retryWhen(RetryWithDelay(3, 1000, "VipInfoRequest"))
                .compose(responseTransformerHelper.transformResponse())
                .subscribe(
                    { onVipInfoLoaded(it) },
                    { onVipInfoError(it) },
                    { disposeVipInfo() })
        }
    }


    private fun onVipInfoLoaded(loginResult: LoginResultBean) {
        // 更新用户信息
        loginResult.userinfo?.let {
            // use case 触发
            UseCaseDispatcher.getInstance().putUseCase(UserInfoBeanUseCase(loginResult.userinfo, "用户信息刷新"))
            UserManager.getInstance().setUserInfo(loginResult.userinfo)
        }
        Log.e("yccs", "请求用户信息>成功>")
        // This runs whether or not the response had user info, so ready is cleared on every
        // emitted result.
        onLoginResult(loginResult)
    }

    private fun parseLoginResult(apply: String): LoginResultBean =
        Gson().fromJson(apply, LoginResultBean::class.java)


    /**
     * Ready is set before the request so the early-return paths inside it can clear it.
     */
    fun refreshVipInfo(source: String) {
        setReady(true)
        requestVipInfo()

    }

    // 接口请求后，处理请求结果
    private fun onLoginResult(result: LoginResultBean) {
        setReady(false)
    }

}
