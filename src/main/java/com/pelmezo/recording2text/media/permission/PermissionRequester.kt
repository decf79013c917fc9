package com.pelmezo.recording2text.media.permission

import android.app.Activity
import android.content.pm.PackageManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Asks the system for runtime permissions from any screen and hands the answer back, through a fragment without
 * a view that it adds to the activity for the time of the request.
 */
class PermissionRequester private constructor() {

    /** [listener] learns whether all [permissions] are granted; at once when they already are. */
    fun requestPermissions(activity: Activity, listener: PermissionResultListener, permissions: Array<out String>) {
        if (PermissionUtil.hasPermissions(activity, permissions)) {
            listener.onResult(true)
            return
        }
        request(activity, permissions) { granted -> listener.onResult(granted) }
    }

    /** [callback] is called with [startTime] after the system has answered, whatever the answer. */
    fun requestPermissionsWithCallback(
        activity: Activity,
        callback: PermissionRequestCallback,
        startTime: Long,
        vararg permissions: String
    ) {
        request(activity, permissions) { callback.requestResult(activity, startTime, *permissions) }
    }

    private fun request(activity: Activity, permissions: Array<out String>, onAnswer: (Boolean) -> Unit) {
        val fragmentActivity = activity as? FragmentActivity
        if (fragmentActivity == null) {
            onAnswer(PermissionUtil.hasPermissions(activity, permissions))
            return
        }
        val fragment = RequestFragment()
        fragment.permissions = arrayOf(*permissions)
        fragment.onAnswer = onAnswer
        fragmentActivity.supportFragmentManager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss()
    }

    /** Holds one request: asks when it is added, answers and removes itself when the system replies. */
    class RequestFragment : Fragment() {
        internal var permissions: Array<String> = emptyArray()
        internal var onAnswer: ((Boolean) -> Unit)? = null

        override fun onCreate(savedInstanceState: android.os.Bundle?) {
            super.onCreate(savedInstanceState)
            if (onAnswer == null) {
                // re-created by the system without a caller: nothing to answer
                parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
                return
            }
            @Suppress("DEPRECATION")
            requestPermissions(permissions, REQUEST_CODE)
        }

        @Deprecated("Deprecated in Java")
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            if (requestCode != REQUEST_CODE) return
            val granted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
            val answer = onAnswer
            onAnswer = null
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            answer?.invoke(granted)
        }
    }

    companion object {
        private const val TAG = "PermissionRequester"
        private const val REQUEST_CODE = 0x5e1

        private val instance = PermissionRequester()

        @JvmStatic
        fun getInstance(): PermissionRequester = instance
    }
}
