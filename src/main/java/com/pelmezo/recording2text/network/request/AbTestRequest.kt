/*
 * Fetches A/B test settings until one fetch succeeds, and stores them in AbTestConfig. loadAbTest
 * records the callback and calls requestAbTest only after the policy is agreed. requestAbTest
 * either answers at once from the shared loaded flag, or posts device parameters and waits for the
 * reply on the main thread. A response is parsed into AbTestBean, sets loaded and reports false. A
 * final error reports false but leaves loaded unset, so a later call asks again. Without agreement
 * no request is made and the callback is never called.
 */
package com.pelmezo.recording2text.network.request

import android.content.Context
import com.pelmezo.recording2text.auth.AppUrls
import com.pelmezo.recording2text.error2.RetryWithDelay
import com.pelmezo.recording2text.net.RetrofitFactory
import com.pelmezo.recording2text.network.beans.AbTestBean
import com.pelmezo.recording2text.request.RequestBase
import com.pelmezo.recording2text.settings.AbTestConfig
import com.pelmezo.recording2text.settings.AppPreferences
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.rom.getH5RequestId
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * AB 测试请求
 */
class AbTestRequest : RequestBase() {

    /**
     * Each loadAbTest call replaces this, so every outcome is reported to the most recent callback
     * on this instance.
     */
    private var callback: ((Boolean) -> Unit)? = null
    private var disposable: Disposable? = null

    private fun handleAbTestResponse(response: String) {
        Logger.logWtf("AbTestRequest", "apply $response")
        // This is set before parsing, so even an empty body counts as loaded, and later calls get
        // true without a request.
        loaded = true
        if (response.isNotEmpty()) {
            val bean = Gson().fromJson(response, AbTestBean::class.java)
            val config = AbTestConfig.instance
            config.setTestBean(bean)
        }
        callback?.invoke(false)
        disposable?.dispose()
    }

    /**
     * These values go out as query parameters; the product id and version are fixed strings.
     */
    private fun buildAbTestParams(deviceId: String): Map<String, String> = mutableMapOf<String, String>().apply {
        put("device_id", deviceId)
        put("product_id", "572")
        put("soft_version", "1.0.0.0")
        Logger.logTrace("AbTestRequest", "getPayH5Url ${Gson().toJson(this)}")
    }

    private fun requestAbTest(deviceId: String) {
        // loaded lives in the companion, so a finished fetch by any instance short-circuits all
        // other instances.
        if (loaded) {
            callback?.invoke(true)
            return
        }
        disposable = RetrofitFactory.createRetrofit(AppUrls.getRawApiBaseUrl())
            .create(AbTestApi::class.java)
            .postAbTest(buildAbTestParams(deviceId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .retryWhen(
                RetryWithDelay(
                    3, 2000, "AbTestRequest"
                )
            )
            .subscribe(
                { response -> handleAbTestResponse(response) },
                { throwable -> handleAbTestError(throwable) }
            )
    }

    private fun handleAbTestError(throwable: Throwable) {
        callback?.invoke(false)
        disposable?.dispose()
    }

    fun loadAbTest(context: Context, callback: ((Boolean) -> Unit)?) {
        this.callback = callback
        if (AppPreferences.getInstance().hasAgreedPolicy()) {
            requestAbTest(context.getH5RequestId())
        }
    }

    private interface AbTestApi {
        @POST("hd_api/hd_ab/?")
        fun postAbTest(@QueryMap params: Map<String, String>): Observable<String>
    }

    companion object {
        // 所有实例共享：已拉取过 AB 测试配置后不再请求
        private var loaded = false
    }
}
