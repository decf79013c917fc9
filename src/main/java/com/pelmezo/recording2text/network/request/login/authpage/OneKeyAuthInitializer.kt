/*
 * Starts the one-key auth SDK inside a coroutine. It gets the PhoneNumberAuthHelper instance with
 * a token listener, then sets the SDK info string and turns off the SDK reporter's logging.
 */
package com.pelmezo.recording2text.network.request.login.authpage

import android.content.Context
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class OneKeyAuthInitializer {
    private var authHelper: PhoneNumberAuthHelper? = null
    private var initJob: Job? = null
    fun init(scope: CoroutineScope, context: Context?) {
        initJob = scope.launch {
            //收到回调后移除监听并结束初始化任务
            authHelper = PhoneNumberAuthHelper.getInstance(context, object :
                TokenResultListener {
                // Success and failure handle the token the same way: the first callback removes
                // the listener and cancels initJob, which ends initialization whatever the token
                // result was.
                override fun onTokenSuccess(json: String) {
                    authHelper?.setAuthListener(null)
                    initJob?.cancel()
                }

                override fun onTokenFailed(json: String) {
                    authHelper?.setAuthListener(null)
                    initJob?.cancel()
                }
            })
            authHelper?.apply {
                setAuthSDKInfo("AUTH_SDK_INFO_PLACEHOLDER")
                reporter.setLoggerEnable(false)
            }
        }
    }
}
