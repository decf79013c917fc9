/*
 * Fetches a JSON config over HTTP, passes the parsed result to the caller's callback, stores it in
 * preferences and posts a use case to the dispatcher. requestConfig wraps an asynchronous OkHttp
 * call in an Observable that emits the body string once, and handles it on the Android main
 * thread. Empty bodies, parse errors and transport errors are only logged with a numeric code, and
 * the callback is not called for them.
 */
package com.pelmezo.recording2text.request

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

import android.text.TextUtils

import com.pelmezo.recording2text.auth.AppUrls
import com.pelmezo.recording2text.network.beans.config.OnlineConfigBean
import com.pelmezo.recording2text.data.usecase.OnlineConfigUseCase
import com.pelmezo.recording2text.common.UseCaseDispatcher
import com.pelmezo.recording2text.settings.AppPreferences
import com.pelmezo.recording2text.util.Logger
import com.google.gson.Gson

import java.io.IOException

class OnlineConfigRequest : RequestBase() {
    private val TAG: String = "OnlineConfigRequest"

    /**
     * Request config data from server
     */
    fun requestOnlineConfig(callback: ((OnlineConfigBean) -> Unit)?) {
        val url = AppUrls.getUpdateJsonUrl()
        requestConfig(url, callback)
    }

    private fun requestConfig(url: String, callback: ((OnlineConfigBean) -> Unit)?) {
        Logger.logWtf(TAG, "request $url")
        // The create block runs executeRequest on subscription; because enqueue is asynchronous,
        // the emitter is fed from OkHttp's callback thread rather than the IO scheduler thread.
        val ob: Observable<String> = Observable.create { emitter ->
            executeRequest(
                url,
                emitter
            )
        }
        // Observing on the main thread means the callback, the preference write and the dispatcher
        // call all run on the UI thread.
        ob.subscribeOn(Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : Observer<String> {
                public override fun onNext(content: String) {
                    Logger.logWtf(TAG, "onNext $content")
                    // Null or empty content skips parsing and shares code 9000003 with parse
                    // failures; transport and body-read errors use 9000002.
                    if (TextUtils.isEmpty(content)) {
                        onOnlineConfigRequestFail(9000003, "")
                        return
                    }
                    try {
                        val config = Gson().fromJson(content, OnlineConfigBean::class.java)
                        // The callback runs before storage, so an exception it throws is caught
                        // below and reported as a failure, and the config is then neither stored
                        // nor dispatched.
                        callback?.invoke(config)
                        onOnlineConfigRequestSuccess(config)
                    } catch (e: Exception) {
                        onOnlineConfigRequestFail(9000003, e.message ?: "")
                    }
                }

                public override fun onComplete() {
                    Logger.logWtf(TAG, "onComplete ")
                }

                public override fun onError(e: Throwable) {
                    Logger.logWtf(TAG, "onError$e")
                    onOnlineConfigRequestFail(9000002, e.message ?: "")
                }

                public override fun onSubscribe(d: Disposable) {
                    Logger.logWtf(TAG, "onSubscribe ")
                }
            })
    }

    /**
     * Request config from server
     */
    private fun executeRequest(url: String, emitter: ObservableEmitter<String>) {
        val request: Request = Request.Builder().url(url).get().build()
        // A new client with default settings is built for every request.
        val client: OkHttpClient = OkHttpClient.Builder()
            .build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                emitter.onError(e)
            }

            override fun onResponse(call: Call, r: Response) {
                try {
                    // A null body throws here and is routed to onError like any read failure.
                    val body: ResponseBody = r.body!!
                    val content = body.string()
                    emitter.onNext(content)
                } catch (e: Exception) {
                    emitter.onError(e)
                }
            }
        })
    }

    private fun onOnlineConfigRequestSuccess(config: OnlineConfigBean) {
        Logger.logWtf(TAG, "onOnlineConfigRequestSuccess $config")
        //Storage
        AppPreferences.getInstance().setOnlineConfig(config)
        //Notify Use case
        UseCaseDispatcher.getInstance().putUseCase(OnlineConfigUseCase())
    }

    private fun onOnlineConfigRequestFail(errorCode: Int, errorMsg: String) {
        Logger.logWtf(TAG, "onOnlineConfigRequestFail errorCode：$errorCode errorMsg:$errorMsg")
    }
}
