/*
 * Checks an Activity's lifecycle state. "Alive" is the negation of null-or-finishing, which in
 * turn relies on the API-level-aware finishing-or-destroyed check. isActivityUsable instead
 * reports network availability.
 */
package com.pelmezo.recording2text.util.touch

import android.app.Activity
import android.os.Build
import com.pelmezo.recording2text.net.NetworkUtils

/**
 * Activity 是否为空或者处于结束状态
 */
fun isActivityNullOrFinishing(activity: Activity?): Boolean {
    if (activity == null) {
        return true
    }
    if (activity.isActivityFinishingOrDestroyed()) {
        return true
    }
    return false
}

/**
 * 判断页面是否存活
 */
fun isActivityAlive(activity: Activity?) = activity != null && !isActivityNullOrFinishing(activity)

/** The same check in the form `activity.isActivityAlive()`. */
@JvmName("isAlive")
fun Activity?.isActivityAlive() = isActivityAlive(this)

/**
 * 判断页面是否可用
 *
 * @return true 可用，false不可用
 */
fun Activity.isActivityUsable(): Boolean {
    // The result depends only on NetworkUtils, not on the activity's lifecycle.
    return  NetworkUtils.checkNetworkAvailable(this)
}

/**
 * Activity 是否正在结束或已销毁
 */
fun Activity.isActivityFinishingOrDestroyed(): Boolean {
    // isDestroyed exists from API 17. Below that only isFinishing is read, so a destroyed screen
    // that is not finishing still counts as alive there.
    if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.JELLY_BEAN_MR1) {
        if (isFinishing || isDestroyed) {
            return true
        }
    } else {
        if (this.isFinishing) {
            return true
        }
    }
    return false
}
