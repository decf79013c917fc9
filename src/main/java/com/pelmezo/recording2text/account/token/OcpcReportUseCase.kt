/*
 * Reports device identifiers to a user-source endpoint and stores any ad channel it returns.
 * reportOcpc returns at once if the privacy policy is not agreed, and on later calls it runs block
 * straight away. Otherwise it builds a JSON body from the hashed IMEI, the OAID and the hashed
 * uuid, retries the request on failure, and handles the reply on the main thread. The success path
 * and the error path each register an OcpcResultUseCase with the dispatcher, invoke block and
 * dispose the stored subscription.
 */
package com.pelmezo.recording2text.account.token

import com.pelmezo.recording2text.api.service.UtmSourceApi
import com.pelmezo.recording2text.auth.ErrorCodes
import com.pelmezo.recording2text.common.UseCaseDispatcher
import com.pelmezo.recording2text.data.usecase.ocpc.OcpcResultUseCase
import com.pelmezo.recording2text.error2.RetryWithDelay
import com.pelmezo.recording2text.network.beans.ocpc.UserSourceOcpcResult
import com.pelmezo.recording2text.request.RequestBase
import com.pelmezo.recording2text.settings.AppPreferences
import com.pelmezo.recording2text.util.Logger
import com.google.gson.Gson
import com.solnero.sensors.utils.OCPCUtils
import com.solnero.sensors.utils.SensorsUtil
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.RequestBody
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.LinkedHashMap

class OcpcReportUseCase(
    private val mService: UtmSourceApi,
    private val transientDataProvider: UseCaseDispatcher,
    private val profileApp: AppPreferences,
) : RequestBase() {

    private val gson = Gson()
    private var disposable: Disposable? = null
    private val tag = "UserSourceOcpcReq"
    /**
     * This is set before the request starts, so a call made while the first is still in flight
     * runs block immediately instead of sending again. It is only ever set to true, so a failed
     * report is not sent again by this instance.
     */
    private var ocpcReported = false
    fun reportOcpc(block: () -> Unit) {

        // Without agreement nothing runs, not even block.
        if (!AppPreferences.getInstance().hasAgreedPolicy()) return

        //已上报过则直接回调
        if (ocpcReported) {
            block()
            return
        }
        ocpcReported = true


        mService
            .getUtmSource(
                buildRequestBody(
                    OCPCUtils.getIMEI_MD5(context),
                    AppPreferences.getInstance().oaid,
                    SensorsUtil.getMD5(AppPreferences.getInstance().uuid)
                )
            )
            .map {
                parseOcpcResult(it)
            }
            .retryWhen(RetryWithDelay(2, 200, tag))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<UserSourceOcpcResult> {
                override fun onSubscribe(disposable: Disposable) {

                    // The handle is kept so that onNext and onError can dispose the subscription
                    // after delivering a result.
                    this@OcpcReportUseCase.disposable = disposable
                }

                override fun onError(e: Throwable) {
                    Logger.logQuiet(tag, "onError" + e.message)
                    transientDataProvider.putUseCase(OcpcResultUseCase())
                    block()
                    disposable?.dispose()
                }

                override fun onComplete() {
                }

                override fun onNext(result: UserSourceOcpcResult) {
                    Logger.logWtf(tag, "onNext")
                    ocpcReported = true
                    // The ad channel is saved only when the parsed code is 0 and data is non-null.
                    // In every other case the flow still goes on to register the use case and call
                    // block.
                    if (ErrorCodes.parseCode(result.code) == 0) {
                        result.data?.let {
                            val hd_utm_source = it.hd_utm_source
                            profileApp.setAdChannel(hd_utm_source)
                        }
                    }
                    transientDataProvider.putUseCase(OcpcResultUseCase())
                    block()
                    disposable?.dispose()
                }

            })
    }


    private fun buildRequestBody(imei: String, oaid: String, androidId: String): RequestBody {
        // Unlike the signed account requests, this body carries no timestamp, token or datasign.
        val hashParamsNew = LinkedHashMap<String, Any>()

        hashParamsNew["hd_app_platform"] = 2
        hashParamsNew["hd_app_id"] = "com.pelmezo.recording2text"
        hashParamsNew["imei"] = imei
        hashParamsNew["oaid"] = oaid
        hashParamsNew["android_id"] = androidId

        val hashParamJson = gson.toJson(hashParamsNew)

        Logger.logFatal(tag, "$hashParamJson json $hashParamJson")

        return hashParamJson.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
    }

    private fun parseOcpcResult(json: String): UserSourceOcpcResult {
        Logger.logQuiet(tag, json)
        // A null data field is tolerated by the let in onNext, which then skips saving the
        // channel.
        val usageResult = gson.fromJson(json, UserSourceOcpcResult::class.java)

        return usageResult
    }

}
