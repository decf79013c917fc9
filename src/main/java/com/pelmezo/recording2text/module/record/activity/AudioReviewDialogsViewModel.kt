/*
 * Checks the network state required by a Wi-Fi-only preference and, when that requirement is not
 * met, shows a tip dialog whose result closes the calling activity. checkAudioPermission picks the
 * condition and message, showDialog replaces any dialog already held in currentDialog, and
 * onDestroy dismisses and releases it when the lifecycle ends.
 */
package com.pelmezo.recording2text.module.record.activity

import android.app.Activity
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.pelmezo.recording2text.common.ResourceProvider
import com.pelmezo.recording2text.module.base.viewmodel.BaseViewModel
import com.pelmezo.recording2text.net.NetworkUtils
import com.pelmezo.recording2text.settings.AppPreferences
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.touch.dismissSafely
import com.pelmezo.recording2text.util.touch.isActivityAlive
import com.pelmezo.recording2text.util.touch.showSafely
import com.pelmezo.recording2text.view.dialog.DefaultTipDialog

class AudioReviewDialogsViewModel(_context: Context, resourceProvider: ResourceProvider) : BaseViewModel() {
    private val contextProvider: Context by lazy { _context }

    private var dialog: DefaultTipDialog? = null
    private val resources = resourceProvider
    private var currentDialog: DefaultTipDialog? = null


    /**
     * 仅 Wi-Fi 模式下要求已连接 Wi-Fi，否则要求网络可用
     */
    fun checkAudioPermission(activity: Activity) {

        // With the Wi-Fi-only preference on, only a Wi-Fi connection passes; otherwise any
        // available network does, and no dialog appears when the check passes.
        if (AppPreferences.getInstance().isWiFiEnable()){
            if (!NetworkUtils.isWifiConnected(activity)) {
                showDialog(activity, resources.getString(com.pelmezo.recording2text.R.string.wifi_tip))
            }
        } else {
            if (!NetworkUtils.isNetworkAvailable()) {
                showDialog(activity, resources.getString(com.pelmezo.recording2text.R.string.network_tip))
            }
        }

    }

    private fun showDialog(activity: Activity, title: String) {
        // Skips showing a dialog on an activity that is no longer alive.
        if (!activity.isActivityAlive()) return
        // Dismisses the previous dialog first, so at most one tip dialog is held and shown at a
        // time.
        currentDialog.dismissSafely()
        currentDialog = DefaultTipDialog(activity).apply {
            setTitleText(title)
            // Whatever result code the dialog reports, the activity is finished.
            setResultListener(1) { code ->
                finishActivity(activity, code)
            }
        }
        currentDialog?.showSafely()
    }

    private fun finishActivity(activity: Activity, mCode: Int) {
        activity.finish()
    }

    /**
     * Runs when the observed lifecycle is destroyed, so no dialog tied to a destroyed activity
     * stays referenced.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        Logger.logWtf("AudioReviewDialogsViewModel", "onDestroy ")
        currentDialog.dismissSafely()
        currentDialog = null
    }

}
