package com.pelmezo.recording2text.module.main.activity

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.gotoPageCoroutine(
    page: Int,
    activity: MainActivity
) {
    val binding = activity.mBinding
    // Pages 0 to 3 are opened by triggering each layout's click listener, so a page does nothing
    // if its listener is unset.
    when (page) {
        0 -> binding.layoutVipOptions.callOnClick()
        1 -> binding.layoutPayOptions.callOnClick()
        2 -> binding.layoutAliPay.callOnClick()
        3 -> binding.layoutWechatPay.callOnClick()
        // Any other page falls back to the first option
        else -> binding.layoutVipOptions.callOnClick()
    }
}
