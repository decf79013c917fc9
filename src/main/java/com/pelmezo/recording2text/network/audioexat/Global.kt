/*
 * Shared request values: a clock offset in seconds, persisted through Preference with default 0,
 * and the product info string that build() sends.
 */
package com.pelmezo.recording2text.network.audioexat

object Global {

    // 手机时间与服务器时间的差值 -> 秒
    var timeDifference: Long by Preference("timeDifference", 0L)

    const val PRODUCT_INFO = "2D7569915EDBC4E7FFE29F9CF2D221CC8BA1D1BB860263B6FFFF632254D3DD65FB213806B9FB35D5"
}
