package com.pelmezo.recording2text.data.items.config

/**
 * The coupons a user holds now: any coupon, the new-user coupon, the keep-pay coupon.
 */
data class UserCouponInfoItem(
    val userHasCoupon: Boolean,
    val userHasNewCoupon: Boolean,
    val userHasKeepPayCoupon: Boolean
)
