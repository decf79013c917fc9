/*
 * Holds a single NotifyRecorderItem that describes the current recording (status, elapsed
 * milliseconds, error text and source page). Each change is pushed to the running RecorderService,
 * when there is one, and to the foreground notification. startRecorderService starts the service
 * and sets the notification's target activity and page, so it should be called before the update
 * methods. Recording time is capped at 60 seconds for users who are not VIP.
 */
package com.pelmezo.recording2text.module.record.presenter

import android.app.Activity
import android.content.Intent
import android.os.Build
import com.pelmezo.recording2text.data.enums.EnRecordStatus
import com.pelmezo.recording2text.data.items.NotifyRecorderItem
import com.pelmezo.recording2text.module.record.activity.RecordAndTranslatingActivity
import com.pelmezo.recording2text.module.record.activity.RecordAndTranslatingActivityAB
import com.pelmezo.recording2text.module.record.activity.RecorderActivity
import com.pelmezo.recording2text.module.record.activity.simInterpretation.SimultaneousInterpretationActivity
import com.pelmezo.recording2text.module.record.broadcast.RecordNotificationManager
import com.pelmezo.recording2text.module.record.service.RecorderService
import com.pelmezo.recording2text.settings.UserManager
import com.pelmezo.recording2text.store.RecorderServiceHolder
import com.pelmezo.recording2text.util.Logger

// Recording foreground notification manager, managing the display of events and notifications related to the recording service
class RecorderServiceModel {
    /**
     * The same instance is mutated in place and handed to the service on every update.
     */
    val notifyItem: NotifyRecorderItem = NotifyRecorderItem()
    /**
     * Both translating activities map to 0, RecorderActivity to 1 and
     * SimultaneousInterpretationActivity to 2; any other activity leaves the previous page value
     * unchanged.
     */
    private fun updatePage(activity: Activity) {
        if (activity is RecordAndTranslatingActivity
        ) notifyItem.page = 0
        else if (activity is RecordAndTranslatingActivityAB
        ) notifyItem.page = 0
        else if (activity is RecorderActivity
        ) notifyItem.page = 1
        else if (activity is SimultaneousInterpretationActivity
        ) notifyItem.page = 2
    }

    fun startRecorderService(activity: Activity) {
        Logger.logWtf("RecorderServiceModel", "startService ")
        // Android O and later require startForegroundService for a service that will run in the
        // foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) activity.startForegroundService(
            Intent(
                activity,
                RecorderService::class.java
            )
        )
        else activity.startService(Intent(activity, RecorderService::class.java))
        updatePage(activity)
        RecordNotificationManager.getInstance().setTargetClass(activity.javaClass)
    }

    /**
     * Nothing happens when there is no error, which avoids a redundant notification refresh.
     */
    fun clearErrorTips() {
        if (notifyItem.errorTips.isNotEmpty()) {
            notifyItem.errorTips = ""
            val service =
                RecorderServiceHolder.getInstance().getRecorderService()
            // The holder may have no service yet; the safe call then skips it and only the
            // notification is updated.
            service?.setRecorderItem(notifyItem)
            RecordNotificationManager.getInstance().showNotification(notifyItem)
        }
    }

    fun isAllowedToRecord() : Boolean {
        return isWithinTimeLimit(notifyItem.currentMs)
    }

    fun setRecordStatus(@EnRecordStatus recordStatus: Int) {
        notifyItem.status = recordStatus
        val service =
            RecorderServiceHolder.getInstance().getRecorderService()
        service?.setRecorderItem(notifyItem)
        // isRecording is checked before isInit, so a state that satisfies both shows the play
        // notification.
        if (notifyItem.isRecording) {
            RecordNotificationManager.getInstance().showPlay(notifyItem)
            Logger.logWtf("RecorderServiceModel", "录制中")
        } else if (notifyItem.isInit) {
            RecordNotificationManager.getInstance().showNotification(notifyItem)
            Logger.logWtf("RecorderServiceModel", "初始化")
        } else {
            RecordNotificationManager.getInstance().showPause(notifyItem)
            Logger.logWtf("RecorderServiceModel", "暂停")
        }
    }

    fun isWithinTimeLimit(currentMs : Long) : Boolean {
        // The limit is 60000 ms, so 59999 is allowed and 60000 is not, unless the user is VIP.
        return UserManager.getInstance().isVip || currentMs < (1000 * 60).toLong()
    }

    fun updateCurrentMs(currentMs: Long){
        // Updates are throttled to one per second. If the last value was 3000, then 3800 is
        // ignored and 4000 refreshes the notification; the service is not told in either case.
        if (currentMs - notifyItem.currentMs >= 1000) {
            notifyItem.currentMs = currentMs
            RecordNotificationManager.getInstance().showNotification(notifyItem)
        }
    }
    fun showError(errorText: String) {
        notifyItem.errorTips = errorText
        val service =
            RecorderServiceHolder.getInstance().getRecorderService()
        service?.setRecorderItem(notifyItem)
        RecordNotificationManager.getInstance().showNotification(notifyItem)
    }

    fun stopRecorderService(activity: Activity) {
        Logger.logWtf("RecorderServiceModel", "unbindService " + activity.javaClass.simpleName)
        activity.stopService(Intent(activity, RecorderService::class.java))
    }
}
