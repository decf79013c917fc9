package com.pelmezo.recording2text.data.items.config

import androidx.annotation.Keep

/**
 * The new-user coupon, stored as JSON by PayDataUtil: whether the user took it, whether it was
 * shown, and the time it is valid (startTime to endTime).
 */
@Keep
data class NewCouponItem(
    var isUserAccept: Boolean = false,
    var showed: Boolean = false,
    var startTime: Long = 0L,
    var endTime: Long = 0L
)
