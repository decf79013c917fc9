package com.pelmezo.recording2text.data.items.config

import androidx.annotation.Keep

/**
 * What the keep-pay dialog has done in the current period, stored as JSON by PayDataUtil: how often
 * it showed, when it last showed (startTime, until endTime), the day it counts for (changeTimeStart
 * to changeTimeEnd) and whether the user took the offer.
 */
@Keep
data class KeepPayItem(
    var showCount: Int,
    var startTime: Long,
    var endTime: Long,
    var changeTimeStart: Long,
    var changeTimeEnd: Long,
    var userAccept: Boolean
)
