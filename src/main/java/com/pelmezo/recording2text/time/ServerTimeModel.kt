/*
 * Asks the server for its UTC time on each requestServerTime call and passes a usable value to
 * TokenManager. The raw string is parsed with Gson on an IO thread and the result is handled on
 * the main thread. Failures first go through RetryWithDelay.
 */
package com.pelmezo.recording2text.time

import android.text.format.DateUtils
import com.pelmezo.recording2text.auth.TokenManager
import com.pelmezo.recording2text.error2.RetryWithDelay
import com.pelmezo.recording2text.request.RequestBase
import com.pelmezo.recording2text.net.RetrofitProvider
import com.pelmezo.recording2text.network.beans.pub.ServerUtcTimeBean
import com.pelmezo.recording2text.util.Logger
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.http.GET

class ServerTimeModel : RequestBase() {
    private val tag = ServerTimeModel::class.java.simpleName
    private var disposable: Disposable? = null

    private val serverTimeApi: ServerTimeApi
    init {
        val retrofit = RetrofitProvider.getInstance().baseUrlRetrofit
        serverTimeApi = retrofit.create(ServerTimeApi::class.java)
    }

    /**
     * 获取服务器时间
     */
    fun requestServerTime() {
        Logger.logWtf(tag, "requestServerTime ")

        // RetryWithDelay gets 3 and MINUTE_IN_MILLIS/40, which is 60000/40 = 1500 ms. Both
        // callbacks dispose the stored handle after the single outcome.
        disposable = serverTimeApi.fetchServerTime().map { source ->
            Logger.logTrace(tag,"map $source")

            // A malformed body makes fromJson throw. Because map comes before retryWhen, that
            // error also goes through the retry.
            Gson().fromJson(source, ServerUtcTimeBean::class.java)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .retryWhen(
                RetryWithDelay(3,
                    DateUtils.MINUTE_IN_MILLIS/40,
                    tag)
            )
            .subscribe({ bean ->
                Logger.logTrace(tag,"onNext ${bean.utctime}")
                // Only code 10000 updates the stored time. Any other code is dropped without a log
                // entry.
                if (bean.code == 10000) {
                    // A utctime below 1000000000, including zero, is ignored even when the code
                    // matches.
                    if (bean.utctime >= 1000000000) {
                        TokenManager.getInstance().setServerTime(bean.utctime)
                    }
                }
                if (disposable != null) {
                    disposable!!.dispose()
                }
            }
            ) {
                // The error path only disposes the subscription, so the stored server time stays
                // unchanged.
                if (disposable != null) {
                    disposable!!.dispose()
                }
            }

    }

    private interface ServerTimeApi {
        @GET("api/v4/getutctime")
        fun fetchServerTime(): Observable<String>
    }
}
