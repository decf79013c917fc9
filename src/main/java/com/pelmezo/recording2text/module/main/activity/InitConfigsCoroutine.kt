/*
 * Runs two calls in order, requestProductInfo first and then sendBackgroundLooperStart, both
 * within the caller's coroutine scope.
 */
package com.pelmezo.recording2text.module.main.activity

import kotlinx.coroutines.CoroutineScope
import com.pelmezo.recording2text.broadcast.sendBackgroundLooperStart
import com.pelmezo.recording2text.module.main.activity.ext.requestProductInfo

internal suspend fun CoroutineScope.initConfigsCoroutine() {
    requestProductInfo()
    sendBackgroundLooperStart()
}
