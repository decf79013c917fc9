/*
 * Returns the device's Android ID by passing the context straight to SensorsUtil.getAndroidId.
 */
package com.pelmezo.recording2text.network.audioexat

import android.annotation.SuppressLint
import android.content.Context
import com.solnero.sensors.utils.SensorsUtil

object AppUtil {

    @SuppressLint("HardwareIds")
    fun getAndroidID(context: Context): String {
        return SensorsUtil.getAndroidId(context)
    }

}
