/*
 * Maps a recording status to notification string resource IDs and passes them, with a fixed button
 * label, to trackHdEventButtonClick. @file:JvmName keeps the Java facade class at
 * NotificationRecorderReporterKt instead of the default NotificationRecorderReporterKtKt.
 */
@file:JvmName("NotificationRecorderReporterKt")

package com.pelmezo.recording2text.function.statistics.shence

import android.content.Context
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.data.enums.EnRecordStatus

fun Context.trackNotificationButtonClick(@EnRecordStatus status: Int, stationName: Int) =
    trackHdEventButtonClick(
        this,
        R.string.button_migration_shou_ji_tong_zhi_lan,
        getNotificationStationAName(status),
        stationName
    )

/**
 * Status 1 and 2 pick the recording and paused labels, and any other value falls back to the plain
 * button label. The result is a resource ID, not text.
 */
fun Context.getNotificationStationAName(@EnRecordStatus status: Int) = when (status) {
    1 -> R.string.notification_button_recording
    2 -> R.string.notification_button_paused
    else -> R.string.notification_button
}

fun Context.getNotificationStationRecorderName(@EnRecordStatus status: Int) = when (status) {
    1 -> R.string.notification_pause_recorder
    2 -> R.string.notification_resume_recorder
    else -> R.string.notification_start_record
}
