/*
 * Passes the "extra" string of status-bar notification broadcasts, and of intents handed to
 * handleNewIntent, to one stored callback. register stores the callback and registers this
 * receiver on the activity. unregister clears the callback and then unregisters. Errors from
 * registering or unregistering are logged, not thrown, so a repeated unregister only logs. Both
 * paths ignore intents without an "extra" string.
 */
package com.pelmezo.recording2text.module.record.broadcast

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.pelmezo.recording2text.util.Logger
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

class NotificationStatusBarReceiver: BroadcastReceiver() {
    private var callback: ((action: String)->Unit)? = null
    private var registered = false

    fun handleNewIntent(intent: Intent?){
            // A null intent, or one without an "extra" string, does nothing.
            if (intent != null) {
                val extra = intent.getStringExtra("extra")
                Logger.logWtf("NotificationStatusBarReceiver","onNewIntent extra: $extra")
                extra?.also { action ->
                    callback?.invoke(action)
                }
            }

    }

    fun register(activity: Activity, callback:(action: String)->Unit){
        this.callback = callback
        val filter = IntentFilter()
        filter.addAction("com.hd.notification.status_bar")
        try{
            Logger.logWtf("NotificationStatusBarReceiver","registerReceiver ")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // From API 33 the not-exported flag limits the receiver to broadcasts from this
                // app.
                activity.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                activity.registerReceiver(this, filter)
            }
        }catch (e: Exception){
            Logger.logInfo("NotificationStatusBarReceiver","register ${e.message}")
        }
        registered = true
    }

    fun unregister(activity: Activity){
        // Cleared before unregistering, so a broadcast that still arrives finds no callback to
        // run.
        this.callback = null
        try {
            Logger.logWtf("NotificationStatusBarReceiver","unregisterReceiver ")
            activity.unregisterReceiver(this)
        }catch (e: Exception){
            Logger.logInfo("NotificationStatusBarReceiver","unregisterReceiver error ${e.message}")
        }
        if(registered){
            registered = false
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // The broadcast goes to the analytics tracking helper before the callback sees it.
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
        intent.getStringExtra("extra")?.also {
            callback?.invoke(it)
        }
    }

}
