/*
 * Static front end for the recording service. Callers initialize once; each command method then
 * packs a messageType code and its parameters into an explicit Intent and starts RecSdkService
 * with it. Results come back as local broadcasts caught by messageReceiver, which updates the
 * shared recording flag and forwards each event to the single registered RecordListener. Command
 * methods throw IllegalStateException until initialize has run. release stops the service, clears
 * the listener and unregisters the receiver.
 */
package com.pridaria.audio.core;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.models.MusicFilterType;

public class RecSdkManager {

  private static boolean initialized = false;
  /**
   * Application context captured in initialize; release unregisters through this same context, the
   * one the registration used.
   */
  private static Context appContext;
  /**
   * Written by the receiver on start, stop and failure broadcasts, and directly through
   * setRecording; read by isRecording and the notification code.
   */
  private static boolean recording;
  /**
   * Only one listener is held; setListener replaces any previous one, and each callback is skipped
   * while it is null.
   */
  private static RecordListener listener;

    /**
     * Bridges broadcast callbacks to the listener. The three lifecycle callbacks update recording
     * before notifying, so a listener that calls isRecording sees the new state.
     */
    private static final ActionMessageReceiver messageReceiver = new ActionMessageReceiver() {

    @Override
    protected void onAppData(short[] data, int size) {
      if (listener != null) {
        listener.onAppData(data, size);
      }
    }

    @Override
    protected void onRecordDuration(int duration) {
      if (listener != null) {
        listener.onGetRecordStatus(duration);
      }
    }

    @Override
    protected void onMicData(short[] data, int size) {
      if (listener != null) {
        listener.onMICData(data, size);
      }
    }

    @Override
    protected void onRecordStarted() {
      recording = true;
      if (listener != null) {
        listener.onRecordStarted();
      }
    }

    @Override
    protected void onRecordStopped() {
      recording = false;
      if (listener != null) {
        listener.onRecordStopped();
      }
    }

    @Override
    protected void onRecordFailed(int code, String errorMsg) {
      recording = false;
      if (listener != null) {
        listener.onRecordFailed(code, errorMsg);
      }
    }
  };


  public static void startMusicRecording(Context context, MusicFilterType type) {
    if (!initialized) {
      throw new IllegalStateException("Audio Record sdk not initialized!");
    }
    Intent intent = new Intent(context, RecSdkService.class);
    intent.putExtra("com.audiosdk.messageType", 13);
    intent.putExtra("intent_extra_rec_music_type", type != null? type.ordinal() : MusicFilterType.MUSIC_FILTER_NORMAL);
    startServiceCompat(context, intent);
  }

  public static void stopRecording(Context context) {
    if (!initialized) {
      throw new IllegalStateException("Audio Record sdk not initialized!");
    }
    Intent intent = new Intent(context, RecSdkService.class);
    intent.putExtra("com.audiosdk.messageType", 3);
    startServiceCompat(context, intent);
  }

  public static void release(Context context) {
    Context appContext = context.getApplicationContext();
    // Stops the service first, then resets state; once initialized is false, command methods throw
    // until initialize runs again.
    appContext.stopService(new Intent(appContext, RecSdkService.class));
    initialized = false;
    listener = null;
    // The call can throw, for instance when appContext is still null because initialize never ran.
    // Any exception is printed and release still completes.
    try {
      LocalBroadcastManager.getInstance(RecSdkManager.appContext).unregisterReceiver(messageReceiver);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static boolean isRecording() {
    return recording;
  }

  public static boolean initialize(Context context) {
    // Below API 21 nothing is registered, and initialized keeps its earlier value, which is what
    // gets returned.
    if (!CoreUtils.hasL()) {
      Log.e("RecSdkManager", "initilize: Low API level, need 21+.");
      return initialized;
    }
    appContext = context.getApplicationContext();
    // Registration uses the in-process LocalBroadcastManager, so only broadcasts sent through that
    // same manager with this action reach messageReceiver.
    LocalBroadcastManager.getInstance(appContext).registerReceiver(messageReceiver, new IntentFilter("com.audiosdk.ACTION_MSG"));
    initialized = true;
    return true;
  }

  public static void setFactor(Context context, int factor) {
    if (!initialized) {
      throw new IllegalStateException("Audio Record sdk not initialized!");
    }
    Intent intent = new Intent(context, RecSdkService.class);
    intent.putExtra("com.audiosdk.messageType", 18);
    intent.putExtra("intent_extra_factor_value", factor);
    startServiceCompat(context, intent);
  }

  public static void setListener(RecordListener listener) {
    RecSdkManager.listener = listener;
  }

  public static void setRecording(boolean recording) {
    RecSdkManager.recording = recording;
  }

  public static void setMusicFactor(Context context, int factor) {
    if (!initialized) {
      throw new IllegalStateException("Audio Record sdk not initialized!");
    }
    Intent intent = new Intent(context, RecSdkService.class);
    intent.putExtra("com.audiosdk.messageType", 17);
    intent.putExtra("intent_extra_factor_value", factor);
    startServiceCompat(context, intent);
  }

  public static void startRecording(Context context, RecordConfig recorderConfig) {
    if (!initialized) {
      throw new IllegalStateException("Audio Record sdk not initialized!");
    }
    Intent intent = new Intent(context, RecSdkService.class);
    intent.putExtra("com.audiosdk.messageType", 2);
    intent.putExtra("intent_extra_rec_config", recorderConfig);
    startServiceCompat(context, intent);
  }

  public static void setAudioSource(Context context, int audioSource) {
    if (!initialized) {
      throw new IllegalStateException("Audio Record sdk not initialized!");
    }
    Intent intent = new Intent(context, RecSdkService.class);
    intent.putExtra("com.audiosdk.messageType", 14);
    intent.putExtra("intent_extra_rec_audio_source", audioSource);
    startServiceCompat(context, intent);
  }

  private static void startServiceCompat(Context context, Intent intent) {
    // From API 26 a background start needs startForegroundService, which obliges the service to
    // call startForeground soon after; older releases use plain startService.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      context.startForegroundService(intent);
    } else {
      context.startService(intent);
    }
  }


  public interface RecordListener {
    void onRecordStopped();

    void onRecordStarted();

    void onAppData(short[] data, int size);

    void onGetRecordStatus(int duration);

    void onMICData(short[] data, int size);

    void onRecordFailed(int code, String errorMsg);
  }
}
