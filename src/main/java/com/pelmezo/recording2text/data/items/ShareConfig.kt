/*
 * Holds the share retention period: 168 hours, and the same period converted through TimeUnit to
 * 604800 seconds.
 */
package com.pelmezo.recording2text.data.items

import androidx.annotation.Keep
import java.util.concurrent.TimeUnit

@Keep
class ShareConfig {
    companion object {
        /*
         *分享保留时间：7天
         */
        const val SHARE_KEEP_HOURS = 7 * 24

        /*
         *分享保留秒数：7天-秒
         */
        val SHARE_KEEP_SECOND: Long = TimeUnit.HOURS.toSeconds(SHARE_KEEP_HOURS.toLong())
    }
}
