/*
 * Runs a started Android service whose lifetime drives the recording notification. onCreate sets
 * up the shared RecordNotificationManager with this service and shows the play state and the
 * notification for recorderItem. onDestroy cancels every notification that manager holds, and
 * binding is refused.
 */
package com.pelmezo.recording2text.module.record.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.pelmezo.recording2text.util.Logger;
import com.pelmezo.recording2text.data.items.NotifyRecorderItem;
import com.pelmezo.recording2text.module.record.broadcast.RecordNotificationManager;

public class RecorderService extends Service {
    private NotifyRecorderItem recorderItem = new NotifyRecorderItem();

    /**
     * onCreate reads recorderItem only once, so a new item set after creation does not update the
     * notification that is already shown.
     */
    public void setRecorderItem(NotifyRecorderItem recorderItem) {
        this.recorderItem = recorderItem;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.logWtf("RecorderService", "onCreate");
        RecordNotificationManager notificationManager = RecordNotificationManager.getInstance();
        // init gets this service before showPlay and showNotification are called with the item.
        notificationManager.init(this);
        notificationManager.showPlay(recorderItem);
        notificationManager.showNotification(recorderItem);
    }

    @Override
    public void onDestroy() {
        Logger.logWtf("RecorderService", "onDestroy");
        RecordNotificationManager.getInstance().cancelAll();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses bind requests, so the service is only started and stopped.
        return null;
    }
}
