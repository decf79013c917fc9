/*
 * Receives the stop action from the recording notification's button. buildStopIntent wraps an
 * explicit broadcast to this class in a PendingIntent, which RecordNotifier attaches to the
 * notification_stop view. onReceive logs every action it gets together with the current recording
 * flag, and acts only on ACTION_SR_STOP.
 */
package com.pridaria.audio.core;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pridaria.audioapi.AudioManager2;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.alvaza.base.lib.utils.LogUtil;

public class NoticationReceiver extends BroadcastReceiver {
    private static final String TAG = "NoticationReceiver";

    public static final String ACTION_SR_STOP = "action_sr_stop";

    public static PendingIntent buildStopIntent(Context appContext) {
        Intent stopIntent = new Intent(appContext, NoticationReceiver.class);
        stopIntent.setAction(ACTION_SR_STOP);
        PushAutoTrackHelper.hookIntentGetBroadcast(appContext, 1, stopIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Request code 1 with FLAG_UPDATE_CURRENT means repeated builds reuse one PendingIntent
        // slot and update its extras rather than creating new entries.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(appContext, 1, stopIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, appContext, 1, stopIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        String action = intent.getAction();
        LogUtil.i(TAG, "onReceive: " + action + " >" + RecSdkManager.isRecording() + " >");
        if (ACTION_SR_STOP.equals(action)) {
            AudioManager2.start(context);
        }
    }
}
