/*
 * Keeps one shared status-bar notification and its custom control panel in step with the recorder
 * service's state. A service hands itself to init, which also fetches the system notification
 * manager; showPlay, showPause and showNotification then each build a notification from a
 * NotifyRecorderItem and post it under id 273. cancelAll drops the service, cancels everything and
 * resets the cached panel. Every show call returns without effect until init has run, and again
 * after cancelAll. The panel's buttons either send broadcasts or open an activity, each tagged
 * with a type string under the "extra" key.
 */
package com.pelmezo.recording2text.module.record.broadcast;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.data.items.NotifyRecorderItem;
import com.pelmezo.recording2text.module.record.activity.RecordAndTranslatingActivity;
import com.pelmezo.recording2text.module.record.service.RecorderService;
import com.pelmezo.recording2text.util.Logger;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class RecordNotificationManager {
    /**
     * Process-wide singleton: the holder class is loaded only on the first getInstance call, and
     * JVM class initialization makes that creation happen once even across threads.
     */
    private static class SingletonHolder {
        private static final RecordNotificationManager INSTANCE = new RecordNotificationManager();
    }

    private RecorderService recorderService = null;
    private NotificationManager notificationManager = null;
    /**
     * Activity opened by the notification body and by the panel's activity buttons; defaults to
     * the recording screen.
     */
    private Class<?> targetActivity = RecordAndTranslatingActivity.class;
    /**
     * Counts every buildNotification call and is never reset, not even by cancelAll; it decides
     * when the cached panel is rebuilt.
     */
    private long notifyCount = 0;
    private RemoteViews remoteViews = null;

    private RecordNotificationManager() {}

    public static RecordNotificationManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Affects only intents built afterwards: the body intent picks it up on the next build, but
     * the cached panel keeps its old button targets until it is next rebuilt.
     */
    public void setTargetClass(Class<?> targetClass) {
        Logger.logDebug("NotificationUtils", "bindService setClazz " + targetClass.getName());
        this.targetActivity = targetClass;
    }

    public void cancelAll() {
        Logger.logDebug("NotificationUtils", "cancelAll");
        // stopForeground(false) leaves the notification posted; the cancelAll on the manager below
        // is what removes it.
        if (this.recorderService != null) {
            this.recorderService.stopForeground(false);
            this.recorderService = null;
        }

        if (this.notificationManager != null) {
            this.notificationManager.cancelAll();
            this.notificationManager = null;
        }
        // Dropping the panel makes the next build after init create a fresh one with current
        // button targets.
        this.remoteViews = null;
    }

    public void init(RecorderService recorderService) {
        Logger.logDebug("NotificationUtils", "init");
        this.recorderService = recorderService;
        this.notificationManager = (NotificationManager) this.recorderService.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Reposts under the same id, so the existing notification is updated in place rather than
     * duplicated; foreground state is left as it is.
     */
    public void showNotification(NotifyRecorderItem item) {
        RecorderService recorderService = this.recorderService;
        if (recorderService == null) {
            return;
        }
        NotificationManager nm = this.notificationManager;
        if (nm == null) {
            return;
        }
        Notification notification = buildNotification(recorderService, item, this.targetActivity);
        nm.notify(273, notification);
        PushAutoTrackHelper.onNotify(nm, 273, notification);
    }

    public void showPause(NotifyRecorderItem item) {
        Logger.logDebug("NotificationUtils", "showPause");
        if (this.recorderService == null) {
            return;
        }
        // Leaves foreground while keeping the notification shown, and does so even when the
        // manager is null; the notify below then swaps in the paused panel under the same id.
        this.recorderService.stopForeground(false);
        NotificationManager nm = this.notificationManager;
        if (nm == null) {
            return;
        }
        Notification notification = buildNotification(this.recorderService, item, this.targetActivity);
        nm.notify(273, notification);
        PushAutoTrackHelper.onNotify(nm, 273, notification);
    }

    public void showPlay(NotifyRecorderItem item) {
        Logger.logDebug("NotificationUtils", "showPlay");
        if (this.recorderService == null) {
            return;
        }
        Notification notification = buildNotification(this.recorderService, item, this.targetActivity);
        // Using id 273 here both promotes the service to foreground and replaces whatever the
        // other show methods posted.
        this.recorderService.startForeground(273, notification);
    }

    private Notification buildNotification(Context context, NotifyRecorderItem item, Class<?> activityClass) {
        // Channels exist only from API 26; creating the channel again on each build reuses the
        // same id.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = new NotificationChannel("hd.sound_recorder.channel_id",
                    "hd.sound_recorder.channel_name",
                    NotificationManager.IMPORTANCE_HIGH);
            nm.createNotificationChannel(notificationChannel);
        }
        // The body intent has no "extra" type and uses request code 0, so it never matches the
        // panel's PendingIntents, which use codes 1 to 7.
        Intent jumpIntent = new Intent(context, activityClass);
        jumpIntent.putExtra("extra_notification", true);
        jumpIntent.setAction(Intent.ACTION_VIEW);
        jumpIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        jumpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        
        PushAutoTrackHelper.hookIntentGetActivity(context, 0, jumpIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, jumpIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, 0, jumpIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        
        // Builds the panel on first use, then reuses it and rebuilds when the count is 10, 20, 30
        // and so on. Example: the first call builds it at count 0 and leaves count 1, calls at
        // counts 1 to 9 reuse it, and the call at count 10, the eleventh, rebuilds it. Each setter
        // on a reused RemoteViews records another action, so the periodic rebuild keeps that list
        // from growing.
        if (this.remoteViews == null) {
            this.remoteViews = buildCustomViews(context, item);
        } else if (this.notifyCount % 10 == 0) {
            Logger.logDebug("NotificationUtils", "buildNotification count % 10");
            // 每10次数更新一次
            this.remoteViews = buildCustomViews(context, item);
        }
        this.notifyCount ++;
        updateRemoteViews(context, this.remoteViews, item);
        NotificationCompat.Builder builder;
        builder = new NotificationCompat.Builder(context, "hd.sound_recorder.channel_id");
        builder.setContentIntent(pendingIntent);
        builder.setSmallIcon(R.drawable.ic_launcher_240);
        builder.setCustomContentView(remoteViews);
        builder.setCustomBigContentView(remoteViews);
        // Ongoing and no auto-cancel keep it from being swiped or tapped away; only-alert-once
        // stops repeated updates from alerting again.
        builder.setOngoing(true);
        builder.setOnlyAlertOnce(true);
        builder.setPriority(2);
        builder.setAutoCancel(false);
        if (Build.VERSION.SDK_INT >= 26) {
            builder.setChannelId("hd.sound_recorder.channel_id");
        }
        return builder.build();
    }

    /**
     * Request codes 1 to 7 are distinct because intents that differ only in extras match the same
     * PendingIntent; with one shared code, FLAG_UPDATE_CURRENT would leave every broadcast button
     * sending the last type set, TYPE_EXIT.
     */
    private RemoteViews buildCustomViews(Context context, NotifyRecorderItem item) {
        Logger.logDebug("NotificationUtils", "getCustomViews");
        // 设置自定义状态栏的布局
        RemoteViews customRemoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_layout);
        customRemoteViews.setOnClickPendingIntent(R.id.record_status_iv, createBroadcastPendingIntent(context, "TYPE_RECORD", 1));
        customRemoteViews.setOnClickPendingIntent(R.id.save_iv, createActivityPendingIntent(context, "TYPE_SAVE", 2));
        customRemoteViews.setOnClickPendingIntent(R.id.add_tag_iv, createBroadcastPendingIntent(context, "TYPE_ADD_TAG", 3));
        customRemoteViews.setOnClickPendingIntent(R.id.add_iv, createActivityPendingIntent(context, "TYPE_APP", 4));
        customRemoteViews.setOnClickPendingIntent(R.id.exit_iv, createBroadcastPendingIntent(context, "TYPE_EXIT", 5));
        customRemoteViews.setOnClickPendingIntent(R.id.switch_page_tv, createActivityPendingIntent(context, "TYPE_APP", 6));
        customRemoteViews.setOnClickPendingIntent(R.id.logo_iv, createActivityPendingIntent(context, "TYPE_LOGO", 7));
        updateRemoteViews(context, customRemoteViews, item);
        return customRemoteViews;
    }

    /**
     * Icon and title follow the first matching state: recording, then init, then status 2; if none
     * matches, a reused panel keeps its previous icon and title.
     */
    private void updateRemoteViews(Context context, RemoteViews remoteViews, NotifyRecorderItem item) {
        if (item.isRecording()) {
            remoteViews.setImageViewResource(R.id.status_iv, R.drawable.translating_stop);
            remoteViews.setTextViewText(R.id.title_text, context.getString(R.string.translating));
        } else if (item.isInit()) {
            remoteViews.setImageViewResource(R.id.status_iv, R.drawable.translating_start);
            remoteViews.setTextViewText(R.id.title_text, context.getString(R.string.translating_init));
        } else if (item.getStatus() == 2) {
            remoteViews.setImageViewResource(R.id.status_iv, R.drawable.translating_resume);
            remoteViews.setTextViewText(R.id.title_text, context.getString(R.string.record_status_pause));
        }

        // Under one second only the exit button shows; from 1000 ms save appears and exit hides.
        // Example: 999 ms shows exit only, while 1000 ms shows save plus the tag button unless the
        // page is 2.
        if (item.getCurrentMs() < 1000) {
            remoteViews.setViewVisibility(R.id.save_iv, View.GONE);
            remoteViews.setViewVisibility(R.id.add_tag_iv, View.GONE);
            remoteViews.setViewVisibility(R.id.exit_iv, View.VISIBLE);
        } else {
            remoteViews.setViewVisibility(R.id.save_iv, View.VISIBLE);
            if (item.getPage() == 2) {
                remoteViews.setViewVisibility(R.id.add_tag_iv, View.GONE);
            } else {
                remoteViews.setViewVisibility(R.id.add_tag_iv, View.VISIBLE);
            }
            remoteViews.setViewVisibility(R.id.exit_iv, View.GONE);
        }

        // Null and empty tips both hide the line, and the text is cleared so a reused panel shows
        // no old message.
        if (TextUtils.isEmpty(item.getErrorTips())) {
            remoteViews.setViewVisibility(R.id.tips_text, View.GONE);
            remoteViews.setTextViewText(R.id.tips_text, "");
        } else {
            remoteViews.setViewVisibility(R.id.tips_text, View.VISIBLE);
            remoteViews.setTextViewText(R.id.tips_text, item.getErrorTips());
        }
    }

    /**
     * CLEAR_TOP with SINGLE_TOP makes an existing instance of the target activity come to the top
     * and receive the intent, rather than a new one being stacked.
     */
    private PendingIntent createActivityPendingIntent(Context application, String str, int requestCode) {
        Intent intent = new Intent(application, this.targetActivity);
        intent.putExtra("extra_notification", true);
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.putExtra("extra", str);
        PushAutoTrackHelper.hookIntentGetActivity(application, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingIntent = PendingIntent.getActivity(application, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, application, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }

    /**
     * Sends by action alone with no component; whatever receiver handles that action decides what
     * each type under "extra" does.
     */
    private PendingIntent createBroadcastPendingIntent(Context application, String str, int requestCode) {
        Intent intent = new Intent("com.hd.notification.status_bar");
        intent.putExtra("extra", str);
        PushAutoTrackHelper.hookIntentGetBroadcast(application, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(application, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, application, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }
}
