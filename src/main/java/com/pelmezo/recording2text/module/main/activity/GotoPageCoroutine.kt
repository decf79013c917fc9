package com.pelmezo.recording2text.module.main.activity

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.gotoPageCoroutine(
    page: Int,
    activity: MainActivity
) {
    val binding = activity.mBinding
    // Pages 0 to 3 are opened by triggering each tab's click listener, so a page does nothing
    // if its listener is unset.
    when (page) {
        0 -> binding.tabLayout1.callOnClick()
        1 -> binding.tabLayout2.callOnClick()
        2 -> binding.tabLayout3.callOnClick()
        3 -> binding.tabLayout4.callOnClick()
        // Any other page falls back to the first tab
        else -> binding.tabLayout1.callOnClick()
    }
}
