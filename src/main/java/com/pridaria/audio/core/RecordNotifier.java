/*
 * Builds and posts the ongoing recording notification, whose custom view carries a stop button and
 * a duration field. A lazily created singleton exposes three entry points that share one id.
 * startForeground attaches the notification to the recording service, show rebuilds and reposts it
 * with a new duration, and cancel removes it. Every build reads RecSdkManager.isRecording to
 * decide the duration text, so the shared flag must be current before show is called.
 */
package com.pridaria.audio.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import com.pridaria.R;
import com.pridaria.util.DurationFormatter;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

class RecordNotifier {

  private static RecordNotifier instance;

  public static RecordNotifier getInstance() {
    if (instance == null) {
      instance = new RecordNotifier();
    }
    return instance;
  }

  /**
   * startForeground, show and cancel share this id, so show replaces the foreground notification
   * in place and cancel removes it.
   */
  private static int notificationId = 1;

  /**
   * Each call creates a fresh Notification, RemoteViews and stop PendingIntent; the duration text
   * is set only while recording.
   */
  private Notification buildNotification(Context appContext, int duration) {
    String content = appContext.getString(R.string.velite_audio_notification_info);
    Notification.Builder builder = new Notification.Builder(appContext.getApplicationContext());
    builder.setContentTitle(content);
    builder.setSmallIcon(appContext.getApplicationInfo().icon);
    RemoteViews remoteViews = new RemoteViews(appContext.getPackageName(),
        R.layout.velite_audio_layout_nitification);
    remoteViews.setOnClickPendingIntent(R.id.notification_stop, NoticationReceiver.buildStopIntent(appContext));
    // setCustomContentView exists from API 24; earlier releases take the view through setContent.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      builder.setCustomContentView(remoteViews);
    } else {
      builder.setContent(remoteViews);
    }
    if (RecSdkManager.isRecording()) {
      remoteViews.setViewVisibility(R.id.recordLayout, View.GONE);
      remoteViews.setTextViewText(R.id.notification_duration, DurationFormatter.format(duration,
          false, true));
    } else {
      remoteViews.setViewVisibility(R.id.recordLayout, View.GONE);
    }
    builder.setAutoCancel(false);
    builder.setDefaults(Notification.DEFAULT_LIGHTS);
    builder.setVibrate(new long[]{-1});
    // From API 26 a notification needs a channel. Creating channel 1 again on each build is
    // allowed, because re-creating an existing channel leaves the user's settings for it alone.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      int importance = NotificationManager.IMPORTANCE_MIN;
      NotificationChannel notificationChannel = new NotificationChannel("1", "AudioRecord", importance);
      notificationChannel.enableLights(false);
      notificationChannel.setShowBadge(false);
      notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
      NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(Context
          .NOTIFICATION_SERVICE);
      notificationManager.createNotificationChannel(notificationChannel);
      builder.setChannelId("1");
    }
    Notification result = builder.build();

    result.defaults = Notification.DEFAULT_LIGHTS;
    return result;
  }

  public void cancel(Context appContext) {
    NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(Context
        .NOTIFICATION_SERVICE);
    notificationManager.cancel(notificationId);
  }

  public void startForeground(Service appContext,int duration) {
    Notification notification = buildNotification(appContext, duration);
    appContext.startForeground(notificationId, notification);
  }

  public void show(Context appContext, int duration) {
    NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(Context
            .NOTIFICATION_SERVICE);
    // The local copy shadows the static field with the same value, so notify replaces the
    // notification posted by startForeground instead of adding a second one.
    int notificationId = RecordNotifier.notificationId;
    Notification NOTIFICATION = buildNotification(appContext, duration);
    notificationManager.notify(notificationId, NOTIFICATION);
    // The tracking hook runs after notify, with the same id and notification object.
    PushAutoTrackHelper.onNotify(notificationManager, notificationId, NOTIFICATION);
  }
}
