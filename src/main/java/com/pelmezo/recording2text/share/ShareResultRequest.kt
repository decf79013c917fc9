/*
 * Polls the share service for the result belonging to a share tag until the server reports
 * completion. requestShareResult stores the callbacks and calls sendRequest, which signs a JSON
 * body and subscribes to auditShare. On code 19500 it posts another sendRequest to the Handler one
 * second later; code 10000 delivers the result, and any other code or stream error reaches
 * errorCallback. All polls of one instance share the Handler and the Disposable field, which is
 * what lets cancel stop both a queued re-poll and the request in flight.
 */
package com.pelmezo.recording2text.share

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import android.os.Handler
import com.pelmezo.recording2text.auth.TokenManager
import com.pelmezo.recording2text.error2.RetryWithDelay
import com.pelmezo.recording2text.net.SignUtils
import com.pelmezo.recording2text.util.hash.Md5Util
import com.pelmezo.recording2text.repository.ShareApi
import com.pelmezo.recording2text.request.RequestBase
import com.pelmezo.recording2text.error.ServerApiException
import com.pelmezo.recording2text.network.beans.share.ShareBlockUploaderResult
import com.pelmezo.recording2text.provider.rx.ResponseTransformer
import com.pelmezo.recording2text.provider.rx.SchedulerTransformer
import com.pelmezo.recording2text.settings.AppPreferences
import com.pelmezo.recording2text.settings.UserManager
import com.google.gson.Gson
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import okhttp3.MediaType
import okhttp3.RequestBody

class ShareResultRequest(
    private val shareService: ShareApi,
    private val responseTransformerHelper: ResponseTransformer,
    private val schedulingHelper: SchedulerTransformer
) : RequestBase() {
    private var resultCallback: ((ShareBlockUploaderResult) -> Unit)? = null
    private var errorCallback: ((Throwable) -> Unit)? = null
    private var disposable: Disposable? = null
    private val requestName = "RequestShareResultReq"
    /**
     * Handler() binds to the Looper of the thread that constructs this object, so construction
     * needs a thread with a Looper, and the delayed re-polls run on that thread.
     */
    private val handler = Handler()

    /**
     * Fields are gathered in a map and signed with SignUtils; the signature is MD5-hashed into
     * datasign, and then the whole map, datasign included, is serialized to JSON.
     */
    private fun buildRequestBody(sharetag: String): RequestBody {
        val requestBodyMap = HashMap<String, Any>()
        // The service time is read on every call, so each re-poll gets a fresh timestamp and
        // therefore a fresh signature.
        val serviceTime = TokenManager.getInstance().serviceTime
        requestBodyMap["timestamp"] = serviceTime
        requestBodyMap["productinfo"] = "7C47BBA642822DB8D9459F41F4223E8782928E73AEBB68FC47767A49FDC0DEC266D1AFFAC34EDB52"
        val deviceId = AppPreferences.getInstance().uuid
        requestBodyMap["deviceid"] = deviceId
        // account and usertoken are added only when the user is logged in and userInfo is
        // non-null; otherwise the body identifies the caller by deviceid alone.
        if (UserManager.getInstance().isLoggedIn) {
            val bean = UserManager.getInstance().userInfo
            if (bean != null) {
                val username = bean.username
                requestBodyMap["account"] = username
                val usertoken = bean.usertoken
                requestBodyMap["usertoken"] = usertoken
            }
        }

        requestBodyMap["sharetag"] = sharetag
        requestBodyMap["isapp"] = 1
        // datasign is put into the map after signing, so it is not one of the signed fields.
        val signature = SignUtils.signWithSecret(requestBodyMap, "YOUR_SIGN_KEY")
        val datasign = Md5Util.md5(signature)
        requestBodyMap["datasign"] = datasign
        // 构造 JSON 请求体
        val gson = Gson()
        val json = gson.toJson(requestBodyMap)
        return RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), json)
    }

    private fun sendRequest(sharetag: String) {
        val requestBody = buildRequestBody(sharetag)
        shareService.auditShare(requestBody)
            .compose(schedulingHelper.schedulers())
            .compose(responseTransformerHelper.transformWithCode(19500))
            .retryWhen(
                RetryWithDelay(3, 500, requestName)
            )
            .subscribe(object : Observer<ShareBlockUploaderResult> {
                override fun onError(e: Throwable) {
                    errorCallback?.invoke(e)
                    disposable?.dispose()
                }

                override fun onComplete() {

                }

                // Each poll overwrites this field, so cancel and the 10000 branch dispose the most
                // recent subscription.
                override fun onSubscribe(d: Disposable) {
                    this@ShareResultRequest.disposable = d
                }

                override fun onNext(bean: ShareBlockUploaderResult) {
                    when (bean.code) {
                        10000 -> {
                            resultCallback?.invoke(bean)
                            disposable?.dispose()
                        }

                        // There is no attempt limit: polling repeats once a second for as long as
                        // the server answers 19500, until another code, an error, or cancel.
                        19500 -> {
                            // Request the result again after one second
                            handler.postDelayed({ sendRequest(sharetag) }, 1000)
                        }

                        else -> {
                            errorCallback?.invoke(ServerApiException(bean.message, bean.code))
                        }
                    }
                }
            })
    }

    /**
     * Calling this again on the same instance replaces the callbacks that any poll still running
     * will use.
     */
    fun requestShareResult(sharetag: String, resultCallback: (ShareBlockUploaderResult) -> Unit, errorCallback: (Throwable) -> Unit) {
        this.resultCallback = resultCallback
        this.errorCallback = errorCallback
        sendRequest(sharetag)
    }

    /** Stops polling: the pending re-poll is dropped and the running request disposed. */
    fun cancel() {
        // Passing null removes every callback posted through this Handler, and here those are only
        // the delayed sendRequest calls.
        handler.removeCallbacksAndMessages(null)
        disposable?.dispose()
    }

}
