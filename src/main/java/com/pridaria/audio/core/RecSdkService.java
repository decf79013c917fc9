/*
 * Runs audio recording as a foreground service that is driven by start-command intents. Each
 * command's messageType selects an action: start, stop, mic or app gain, music filter, or audio
 * source. An AudioRecord built from a RecordConfig does the recording. Its CallBack reports start,
 * end, PCM buffers, duration and failures, which the service relays as local broadcasts on
 * "com.audiosdk.ACTION_MSG" and shows in the foreground notification. When a projection is needed,
 * the service launches VerifyActivity and waits for a later command holding ar_auth_bundle, then
 * builds the MediaProjection and starts or switches recording. Errors broadcast a result code and
 * stop the service, and onDestroy releases the recorder, notification and projection.
 */
package com.pridaria.audio.core;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pridaria.activity.VerifyActivity;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.alvaza.AudioRecord;
import com.alvaza.CallBack;
import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.base.lib.utils.OSUtil;
import com.alvaza.models.MusicFilterType;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class RecSdkService extends Service {
    private static final String TAG = "RecSdkService";

   /**
    * Set from the serialized extra of a message-type 2 command, and read again by startRecording
    * when recording starts later from a projection bundle.
    */
   private RecordConfig recConfig;
   /**
    * Non-null from startRecording until stopRecording; the gain and filter commands check it and
    * do nothing while it is null.
    */
   private AudioRecord audioRecord;

    /**
     * Built from the ar_auth_bundle command and kept so that later source switches can reuse it;
     * onDestroy stops it and clears it.
     */
    private MediaProjection mediaProjection;

    /**
     * Last duration passed to onGetRecordStatus, which the notifier shows whenever the
     * notification refreshes.
     */
    private int recordStatus;
    /**
     * Lets startForegroundService start the notifier once per service instance; onDestroy resets
     * it.
     */
    private boolean foregroundStarted;
    /**
     * Source requested by a message-type 14 command that had to wait for projection consent; it is
     * applied when the ar_auth_bundle command arrives while recording.
     */
    private int audioSource = 0;

    /**
     * Returns true only when a recorder existed and was stopped; onStartCommand uses false to
     * report a projection failure when nothing was recording.
     */
    private boolean stopRecording() {
        if (null != audioRecord) {
            audioRecord.stop();
            audioRecord = null;
            return true;
        }
        return false;
    }

    /**
     * Builds a new recorder from recConfig, attaches the shared callback and applies gain, volume,
     * filter and level settings before starting. The mediaProjection argument is null for modes
     * below 2.
     */
    private void startRecording(MediaProjection mediaProjection) {
        audioRecord = new AudioRecord(recConfig.getSampleRate(),
                recConfig.getBitDepth(),
                recConfig.getChannels(),
                recConfig.getBufferSize());
        audioRecord.setCallBack(callBack);
        audioRecord.setMICFactor(recConfig.getGain());
        audioRecord.setAppFactor(recConfig.getVolume());
        audioRecord.setFilterType(recConfig.getMusicType());
        audioRecord.setNsLevel(recConfig.getSource());

        //开启录音
        try {
            audioRecord.startRecording(this, recConfig.getFilePath(),
                    recConfig.getMode(), mediaProjection);
        } catch (Exception e) {
            e.printStackTrace();
            // Any start exception becomes code -3, which broadcasts the message and stops the
            // service.
            handleError(-3, e.getMessage());
        }
    }

    private void switchAudioSource(int recAudioSource, MediaProjection mediaProjection) {
        // The result is only logged; no broadcast is sent for a switch.
        boolean result = audioRecord.swtichAudioSource(recAudioSource, mediaProjection);
        Log.i(TAG, "doSwtich audio source " + (result ? " success" : " failed"));
    }

    /**
     * Sends a message-type 6 broadcast with the given result and attaches result_msg only when the
     * text is non-empty.
     */
    private void sendResultMessage(int recorderMessage, String resultMessage) {
        if (!TextUtils.isEmpty(resultMessage)) {
            broadcastMessage(6, recorderMessage,
                    new RecSdkService.IntentExtra("result_msg", resultMessage));
        } else {
            broadcastMessage(6, recorderMessage);
        }
    }

    /**
     * processing the error messages.<br/>
     *
     * @param code:   the operation result code<br/>
     * @param reason: the detail reason of current operation<br/>
     */
    private void handleError(int code, String reason) {
        // Code -3 maps to result -11 and keeps the caller's reason; any other code becomes result
        // -1 with a fixed text, and the reason is dropped.
        if (-3 == code) {
            sendResultMessage(-11, reason);
        } else {
            sendResultMessage(-1, "未知错误，不能开始录制");
        }
        // Every error path ends the service, and onDestroy then stops the recorder and the
        // projection.
        stopSelf();
    }

    private void startVerifyActivity(Context context) {
        Intent intent = new Intent(context, VerifyActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is needed because the context is a service, not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * Called from onCreate, so the service is in the foreground before it handles any command.
     */
    private void startForegroundService() {
        if (!foregroundStarted) {
            RecordNotifier.getInstance().startForeground(this, 0);
            foregroundStarted = true;
        }
    }

    /**
     * Duration ticks go out as message type 11 through an asynchronous broadcast, unlike the PCM
     * buffers, which are sent synchronously.
     */
    private void sendRecordDuration(int timeMillis) {
        Intent intent = new Intent("com.audiosdk.ACTION_MSG");
        intent.putExtra("com.audiosdk.messageType",
                11);
        intent.putExtra("intent_extra_record_duration", timeMillis);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void updateForegroundNotification() {
        RecordNotifier.getInstance().show(this, recordStatus);
    }

    /**
     * The recorder reports into these methods; they update the shared recording flag in
     * RecSdkManager and relay each event as a local broadcast.
     */
    private CallBack callBack = new CallBack() {

        // Starts at 0, so the first status tick always refreshes the notification.
        private long lastStatusTime;

        @Override
        public void onRecordStart() {
            RecSdkManager.setRecording(true);
            // The message-type 9 start broadcast goes out once per service instance, because
            // startNotifyPending is never set back to true.
            if (startNotifyPending) {
                broadcastMessage(9, 0);
                startNotifyPending = false;
            }
            updateForegroundNotification();
        }

        @Override
        public void onRecordEnd() {
            RecSdkManager.setRecording(false);
            stopSelf();
            // Recording end is broadcast as message type 6 with result 0, after the service has
            // been asked to stop.
            broadcastMessage(6, 0);
        }

        @Override
        public void onMICData(short[] pcmData, int len) {
            sendMicPcmData(pcmData, len);
        }

        @Override
        public void onAppData(short[] pcmData, int len) {
            sendAppPcmData(pcmData, len);
        }


        // Example: ticks at 0, 250, 500 and 700 ms refresh the notification at 0 and 700 only,
        // while every tick is still broadcast and stored in recordStatus.
        @Override
        public void onGetRecordStatus(int duration) {
            sendRecordDuration(duration);
            recordStatus = duration;
            // refresh the notification at most every 600 ms
            if (System.currentTimeMillis() - lastStatusTime >= 600) {
                lastStatusTime = System.currentTimeMillis();
                updateForegroundNotification();
            }
        }

        @Override
        public void onFailed(int code, String error) {
            // The recorder is dropped before handleError, so onDestroy finds nothing left to stop.
            stopRecording();
            RecSdkService.this.handleError(code, error);
        }
    };

    private boolean startNotifyPending = true;

    /**
     * Carries one extra for broadcastMessage; the constructor takes only strings, but
     * broadcastMessage also accepts ArrayList values.
     */
    static class IntentExtra {
        public String key;
        public Object value;

        public IntentExtra(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    /**
     * sendBroadcastSync runs the receivers for each buffer before the call returns. The app stream
     * (type 31) and the mic stream (type 30) differ only by message type.
     */
    void sendAppPcmData(short[] pcmData, int len) {
        Intent intent = new Intent("com.audiosdk.ACTION_MSG");
        intent.putExtra("com.audiosdk.messageType",
                31);
        intent.putExtra("intent_extra_mic_pcm_data", pcmData);
        intent.putExtra("intent_extra_mic_pcm_length", len);
        LocalBroadcastManager.getInstance(this).sendBroadcastSync(intent);
    }

    void sendMicPcmData(short[] pcmData, int len) {
        Intent intent = new Intent("com.audiosdk.ACTION_MSG");
        intent.putExtra("com.audiosdk.messageType",
                30);
        intent.putExtra("intent_extra_mic_pcm_data", pcmData);
        intent.putExtra("intent_extra_mic_pcm_length", len);
        LocalBroadcastManager.getInstance(this).sendBroadcastSync(intent);
    }


    /**
     * Each extra is added only if its value is a String or a List, and other values are skipped. A
     * List value must be an ArrayList of strings, or the cast throws.
     */
    void broadcastMessage(int messageType, int result,
                          RecSdkService.IntentExtra... intentExtras) {
        final Intent intent = new Intent("com.audiosdk.ACTION_MSG");
        intent.putExtra("com.audiosdk.messageType", messageType);
        intent.putExtra("result", result);
        if (intentExtras != null && intentExtras.length > 0) {
            for (RecSdkService.IntentExtra extra : intentExtras) {
                if (extra.value instanceof String) {
                    intent.putExtra(extra.key, (String) extra.value);
                } else if (extra.value instanceof List) {
                    intent.putStringArrayListExtra(extra.key,
                            (ArrayList<String>) extra.value);
                }
            }
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startForegroundService();
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy: " + this);
        // Stops the recorder before removing the notification and stopping the projection that the
        // recorder may still be using.
        stopRecording();
        stopForeground(true);
        foregroundStarted = false;

        RecordNotifier.getInstance().cancel(this);
        if (null != mediaProjection) {
            mediaProjection.stop();
            mediaProjection = null;
        }
        super.onDestroy();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PushAutoTrackHelper.onServiceStartCommand(this, intent,flags,startId);
        LogUtil.i(TAG, "onStartCommand: " + this + " >" + flags + " startId："+startId+" intent:"
                +intent+" m_bIsForegroundService: " + foregroundStarted);
        // START_NOT_STICKY on every path means the system does not restart the service with a null
        // intent after killing it.
        if (null == intent) {
            return START_NOT_STICKY;
        }

        // The bundle carries the projection consent result; its extras are copied into a new
        // Intent to rebuild the data that getMediaProjection expects.
        Bundle arAuthBundle = intent.getBundleExtra("ar_auth_bundle");
        if (null != arAuthBundle) {
            MediaProjectionManager mediaProjectionManager = (MediaProjectionManager)
                    getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            try {
                Intent projectionData = new Intent();
                projectionData.putExtras(arAuthBundle);
                // -1 is Activity.RESULT_OK
                mediaProjection = mediaProjectionManager.getMediaProjection(-1, projectionData);

                // If recording is already running, the consent was for a source switch, so the
                // saved audioSource is applied; otherwise recording starts now with the stored
                // recConfig.
                if (RecSdkManager.isRecording()) {
                    switchAudioSource(audioSource, mediaProjection);
                } else {
                    startRecording(mediaProjection);
                }
            } catch (Exception e) {
                e.printStackTrace();
                handleError(-3, e.getMessage());
            }
            return START_NOT_STICKY;
        }

        // An ar_auth_result of -1 without a bundle is handled as a missing projection. An error is
        // broadcast only when no recorder was running, and the service then leaves the foreground
        // and stops.
        int authResult = intent.getIntExtra("ar_auth_result", 0);
        if (authResult == -1) {
            Log.e(TAG, "onStartCommand: Projection is null");
            if (!stopRecording()) {
                handleError(-3,
                        "Projection is null");
            }
            stopForeground(true);
            stopSelf();
            return START_NOT_STICKY;
        }


        // The remaining commands dispatch on messageType; unknown types, including the default 0,
        // do nothing.
        int msgType = intent.getIntExtra("com.audiosdk.messageType", 0);
        LogUtil.i(TAG, "onStartCommand: " + msgType);

        // Types 17 and 18 set mic and app gain, defaulting to 50 when the extra is absent.
        if (msgType == 17) {
            if (null != audioRecord) {
                audioRecord.setMICFactor(intent.getIntExtra("intent_extra_factor_value", 50));
            }
        } else if (msgType == 18) {
            if (null != audioRecord) {
                audioRecord.setAppFactor(intent.getIntExtra("intent_extra_factor_value", 50));
            }
        } else if (msgType == 14) {
            // Type 14 changes the source while recording. A source of 2 or more without a
            // projection first asks for consent and saves the source for the ar_auth_bundle
            // command.
            final int recAudioSource = intent.getIntExtra(
                    "intent_extra_rec_audio_source",
                    0);
            if (RecSdkManager.isRecording()) {
                if (null == mediaProjection && recAudioSource >= 2) {
                    audioSource = recAudioSource;
                    startVerifyActivity(this);
                } else {
                    // 不需要projection,或者已经初始化，切换录音
                    switchAudioSource(recAudioSource, mediaProjection);
                }
            } else {
                Log.e(TAG, "onStartCommand:  RecSdkManager.isRecording() " + recAudioSource);
            }
        } else if (msgType == 13) {
            int type = intent.getIntExtra("intent_extra_rec_music_type", 0);
            // The index is range-checked before valueOf, so any value outside 0 to length-1 is
            // ignored.
            if (audioRecord != null && type >= 0 && type < MusicFilterType.values().length) {
                audioRecord.setFilterType(MusicFilterType.valueOf(type));
            }
        } else if (msgType == 2) {
            // 启动录音
            recConfig = (RecordConfig)
                    intent.getSerializableExtra("intent_extra_rec_config");

            // Mode 2 or above needs a projection, so recording waits for the consent command.
            if (recConfig.getMode() >= 2) {
                // 如需要申请授权
                startVerifyActivity(this);
            } else {
                // 不需要projection,直接启动录音
                startRecording(null);
            }
        } else if (msgType == 3) {
            // Type 3 stops only the recorder; the service itself stops when the callback's
            // onRecordEnd runs.
            stopRecording();
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // When the task is removed, recording stops only on the listed vendor systems and
        // continues on others; if nothing is recording, the service stops.
        boolean isPhoneRoom = OSUtil.is360() || OSUtil.isEmui() || OSUtil.isMiui()
                || OSUtil.isSmartisan() || OSUtil.isFlyme() || OSUtil.isOppo()
                || OSUtil.isVivo();
        Log.e(TAG, "onTaskRemoved: " + this + " >" + rootIntent + " >" + RecSdkManager.isRecording()
                + " >" + isPhoneRoom);
        if (RecSdkManager.isRecording()) {
            if (isPhoneRoom) {
                stopRecording();
            }
        } else {
            stopSelf();
        }
        super.onTaskRemoved(rootIntent);
    }

    /**
     * Binding is not supported; clients reach the service only through start commands.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
