/*
 * Picks an identifier string for requests from values stored in AppPreferences. It returns the
 * stored uuid when it is non-empty, otherwise the stored oaid, and logs which one was used.
 */
package com.pelmezo.recording2text.util.rom

import android.annotation.SuppressLint
import android.content.Context
import com.pelmezo.recording2text.settings.AppPreferences
import com.pelmezo.recording2text.util.Logger

/**
 * description  : 获取随机UUID
 */
@SuppressLint("HardwareIds")
fun Context.getRandomUuid(): String = AppPreferences.getInstance().uuid


fun Context.getH5RequestId():String{
    var reqId = this.getRandomUuid()
    val cacheId = AppPreferences.getInstance().oaid
    when {
        reqId.isNotEmpty() -> Logger.logWtf("","getH5ReqId androidId:$reqId")
        cacheId.isNotEmpty() -> {
            Logger.logWtf("","getH5ReqId oaid:$cacheId")
            return cacheId
        }
        else -> {
            // Reached only when uuid and oaid are both empty.
            reqId = AppPreferences.getInstance().uuid
            Logger.logWtf("","getH5ReqId randomUUID:$reqId")
        }
    }
    return reqId

}
