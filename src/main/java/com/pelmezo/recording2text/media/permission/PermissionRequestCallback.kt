package com.pelmezo.recording2text.media.permission

import android.app.Activity

/**
 * Called by [PermissionRequester.requestPermissionsWithCallback] once the system has answered; the receiver
 * checks the outcome itself (see [PermissionUtil.requestNecessaryPermissions]).
 */
interface PermissionRequestCallback {
    fun requestResult(activity: Activity, startTime: Long, vararg permissions: String)
}
